/*
 * Pairs a Presenter that requests a lamp change for a task with a View that is told of failure or
 * success. The request passes task id and color as strings, while the success callback reports
 * corlor and status as ints.
 */
package com.sytanix.module_urgenttasks.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

public interface LampContract {
    interface Presenter extends BasePresenter {
        void getLamp(String taskId,String color);
    }
    interface View extends BaseView<Presenter> {
        void lampError();
        void lampSuccess(int corlor,int status);

    }
}
