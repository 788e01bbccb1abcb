/*
 * Contract for loading grades, with a callback that receives either the list or an error.
 */
package com.sytanix.module.main.register.module;

import com.sytanix.module.main.bean.GetDegreeBean;

import java.util.List;

public interface GradeListSource {
    void getGradeList(GetGradeList gradeBack);
    interface GetGradeList{
        void getGroupListSuccess(List<GetDegreeBean> booleans);
        void getGroupListError();
    }
}
