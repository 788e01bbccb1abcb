/*
 * Declares the data-source side of thought report saving. Editing and adding each take their own
 * callback with success, error-with-message and bare-failure outcomes.
 */
package com.sytanix.module.me.model;

public interface AddThoughtReportSource {
    interface EditData {
        void editSuccess();
        void editError(String message);
        void editFail();
    }
    interface AddData {
        void addSuccess();
        void addError(String message);
        void addFail();
    }
    void editData(String id, String title, String content, EditData callBack);
    void addData(String title, String content, AddData callBack);
}
