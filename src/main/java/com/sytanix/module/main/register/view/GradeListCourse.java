/*
 * Pairs the view and presenter contracts for loading grades: the presenter's getGradeList is
 * answered through the view's getGradeListSuccess or getGradeListError.
 */
package com.sytanix.module.main.register.view;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.main.bean.GetDegreeBean;

import java.util.List;

public interface GradeListCourse {
    interface  View extends BaseView<GradeListCourse.Presenter>{
        void getGradeListSuccess(List<GetDegreeBean> gradeList);
        void getGradeListError();
    }
    interface  Presenter extends BasePresenter{
        void getGradeList();
    }

}
