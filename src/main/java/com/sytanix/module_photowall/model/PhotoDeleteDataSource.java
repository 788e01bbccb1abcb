/*
 * Declares deleting posts by one or more ids, reporting success, a server failure with type and
 * message, or an error.
 */
package com.sytanix.module_photowall.model;

/**
 * 删除微党圈
 */
public interface PhotoDeleteDataSource {

    void deletePhoto(PhotoDeleteCallback callback, int... ids);

    interface PhotoDeleteCallback {

        void deleteSuccess();

        void deleteFail(int type, String msg);

        void deleteError(String error);
    }
}
