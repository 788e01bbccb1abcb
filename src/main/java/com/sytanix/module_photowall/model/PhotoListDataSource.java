/*
 * Declares paged loading of either all posts for a happening group or the user's own posts. Both
 * answer through LoadPhotosCallback, whose onDataNotAvailable gives no reason.
 */
package com.sytanix.module_photowall.model;

import com.sytanix.module_photowall.bean.PhotoListBean;

import java.util.List;

/**
 * 微党圈列表：全部（按发生地区，-1 为不限）与我的
 */
public interface PhotoListDataSource {

    void getPhotoList(int page, int happenGroupId, LoadPhotosCallback callback);

    void getMyPhotoList(int page, LoadPhotosCallback callback);

    interface LoadPhotosCallback {

        void onPhotosLoaded(List<PhotoListBean> photoListBeans);

        void onDataNotAvailable();
    }
}
