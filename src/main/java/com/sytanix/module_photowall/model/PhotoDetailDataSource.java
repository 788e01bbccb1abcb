/*
 * Declares the detail page's remote calls: a page of comments for mainId and parentId, adding a
 * comment under the same pair, liking a post, and loading one post by its int id. Each call has
 * its own callback interface. Only DetailCallback separates a failure carrying a type from an
 * error text; the others report just a message.
 */
package com.sytanix.module_photowall.model;

import com.sytanix.module_photowall.bean.PhotoCommentBean;
import com.sytanix.module_photowall.bean.PhotoListBean;

import java.util.List;

/**
 * 微党圈详情的数据：评论列表、添加评论、点赞、详情
 */
public interface PhotoDetailDataSource {

    void getPhotoComment(String mainId, String parentId, int page, LoadPhotoCommentCallback callback);

    void addPhotoComment(String mainId, String parentId, String content, AddPhotoCommentCallback callback);

    void thumbsUpCreate(String mainId, thumbsUpCreateCallback callback);

    void getDetail(int id, DetailCallback callback);

    interface LoadPhotoCommentCallback {

        void onPhotoCommentLoaded(List<PhotoCommentBean> photoCommentBeans);

        void onPhotoCommentFail(String message);
    }

    interface AddPhotoCommentCallback {

        void onPhotoCommentAdded();

        void onPhotoCommentAddedFail(String msg);
    }

    interface thumbsUpCreateCallback {

        void onThumbsUpCreate();

        void onThumbsUpCreatedFail(String msg);
    }

    interface DetailCallback {

        void getDetailSuccess(PhotoListBean bean);

        void getDetailFail(int type, String message);

        void getDetailError(String error);
    }
}
