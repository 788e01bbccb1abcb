/*
 * Declares the view and presenter pair for creating or editing a thought report. The presenter
 * takes a title and content, plus an id when editing, and each operation answers through one
 * success callback and two failure callbacks.
 */
package com.sytanix.module.me.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

public interface AddThoughtReportContract {
    interface View extends BaseView<Presenter> {
        // 添加思想汇报成功
        void addSuccess();
        // 添加思想汇报失败
        void addError(String message);
        /**
         * Takes no message, unlike addError.
         */
        void addFail();
        // 编辑思想汇报成功
        void editSuccess();
        // 编辑思想汇报失败
        void editError(String message);
        void editFail();
    }

    interface Presenter extends BasePresenter {
        // 编辑思想汇报
        void editData(String id, String title, String content);
        // 添加思想汇报
        void addData(String title, String content);
    }
}
