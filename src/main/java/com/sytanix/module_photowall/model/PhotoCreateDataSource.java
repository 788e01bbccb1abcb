/*
 * Declares the two remote steps of publishing a post. Each picture is first uploaded as an
 * attachment. The post is then created with its title, area and the uploaded Enclosure list. Each
 * step reports through its own callback.
 */
package com.sytanix.module_photowall.model;

import com.sytanix.module.common.bean.Enclosure;

import java.io.File;
import java.util.List;

/**
 * 发布微党圈：上传一张图片，创建一条微党圈
 */
public interface PhotoCreateDataSource {

    void photoCreate(String title, int happenGroupId, String happenArea, String desc, List<Enclosure> enclosures, PhotoCreateCallback callback);

    /**
     * RemotePhotoCreateSource hands count back unchanged in UpLoadSuccess.
     */
    void uploadImg(File file, String fileId, boolean isLastPic, int count, PhotoImgUpLoadCallBack callBack);

    interface PhotoCreateCallback {

        void onPhotoCreatedSuccess();

        /** 服务端返回的 Type 不为 1（401 为登录失效），或请求失败时的状态码 */
        void onPhotoCreatedError(int type);

        void onPhotoCreatedFail(String message);
    }

    interface PhotoImgUpLoadCallBack {

        void UpLoadSuccess(Enclosure enclosure, int count);

        /** "401" 为登录失效，否则为上传失败的文件名 */
        void UpLoadFail(String errorMsg);

        void showUploadFileProgress(int progress);
    }
}
