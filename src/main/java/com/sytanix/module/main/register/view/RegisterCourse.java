/*
 * Pairs the view and presenter contracts for registration; RegisterPresenter implements
 * getGradeList by sending these form fields to its source, answering through getRegisterSuccess or
 * getRegisterError.
 */
package com.sytanix.module.main.register.view;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

public interface RegisterCourse {
    interface  View extends BaseView<Presenter>{
        void getRegisterSuccess();
        void getRegisterError(String msg);
    }
    interface  Presenter extends BasePresenter{
        void getGradeList(String dqstate, String name, String sex, String age,
                String gradeid, String mobile, String businessType,
                String img,boolean isKey);
    }
}
