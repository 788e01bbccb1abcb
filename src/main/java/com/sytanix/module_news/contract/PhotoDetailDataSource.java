/*
 * Describes an asynchronous source for photo comments. Each of the three operations takes its
 * inputs plus a callback and reports through it: a list or nothing on success, and a message text
 * on failure.
 */
package com.sytanix.module_news.contract;

import com.sytanix.module_news.bean.PhotoCommentBean;

import java.util.List;

public interface PhotoDetailDataSource {
    void getPhotoComment(String MainId, String Type, String ParentId, String Name, String Content,
                         String Sort, String Order, int Page, String Rows, LoadPhotoCommentCallback callback);

    void addPhotoComment(String mainId, String parentId, String mainCode, String title, String conent, String userId, AddPhotoCommentCallback callback);

    void thumbsUpCreate(String mainId, thumbsUpCreateCallback callback);

    interface LoadPhotoCommentCallback {
        void onPhotoCommentLoaded(List<PhotoCommentBean> list);

        void onPhotoCommentFail(String message);
    }

    interface AddPhotoCommentCallback {
        void onPhotoCommentAdded();

        void onPhotoCommentAddedFail(String message);
    }

    /**
     * The interface name starts lowercase, and implementations refer to it exactly as written.
     */
    interface thumbsUpCreateCallback {
        void onThumbsUpCreate();

        void onThumbsUpCreatedFail(String message);
    }
}
