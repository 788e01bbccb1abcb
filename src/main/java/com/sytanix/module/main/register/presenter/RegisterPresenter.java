/*
 * Links the registration view to a data source: the constructor creates its own RegisterDataSourse
 * and registers itself on the view, and getGradeList hands every form field plus isKey unchanged
 * to the source's getRegisterList.
 */
package com.sytanix.module.main.register.presenter;

import com.sytanix.module.main.register.module.RegisterDataSourse;
import com.sytanix.module.main.register.module.RegisterSourse;
import com.sytanix.module.main.register.view.RegisterCourse;

public class RegisterPresenter implements RegisterCourse.Presenter {

    private RegisterCourse.View mView;
    private RegisterSourse sourse;

    public RegisterPresenter(RegisterCourse.View mView) {
        this.mView = mView;
        sourse = new RegisterDataSourse();
        mView.setPresenter(this);
    }

    @Override
    public void getGradeList(String dqState, String name, String sex, String age,
                             String gradeId, String mobile, String businessType,
                             String img,boolean isKey) {
        // Success carries no data and failure only a message, and both go straight to the view;
        // start does nothing, so no request goes out until getGradeList is called.
        sourse.getRegisterList(dqState, name, sex, age, gradeId, mobile, businessType,
                img, isKey,new RegisterSourse.GetRegisterData() {
                    @Override
                    public void getRegisterSuccess() {
                        mView.getRegisterSuccess();
                    }

                    @Override
                    public void getRegisterError(String msg) {
                        mView.getRegisterError(msg);
                    }
                });
    }

    @Override
    public void start() {

    }

}
