/*
 * Delete contract whose presenter takes a varargs list of int ids, so one call can name one or
 * several posts. Results come back as success, failure with a type code and message, or error
 * text.
 */
package com.sytanix.module_photowall.constract;

import com.sytanix.module.common.base.BasePresenter;

/**
 * 删除微党圈（View 由列表页实现，列表页已是 PhotoListContract.View，故不再继承 BaseView）
 */
public interface PhotoDeleteContract {

    interface View {

        void deleteSuccess();

        void deleteFail(int type, String msg);

        void deleteError(String error);
    }

    interface Presenter extends BasePresenter {

        void deletePhoto(int... ids);
    }
}
