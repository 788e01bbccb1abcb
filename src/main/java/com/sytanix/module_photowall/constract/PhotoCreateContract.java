/*
 * Contract between the post-creation screen and its presenter. upLoadImgFile sends one file per
 * call, and the view receives upload progress and each uploaded Enclosure with an int status, or
 * an error message. createPhoto then sends the post with the collected enclosures, and the view
 * gets success or an int error code.
 */
package com.sytanix.module_photowall.constract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.Enclosure;

import java.io.File;
import java.util.List;

/**
 * 发布微党圈：上传图片，再带着图片创建
 */
public interface PhotoCreateContract {

    interface View extends BaseView<Presenter> {

        void UploadFileProgress(int progress);

        void onUpLoadFileSuccess(Enclosure enclosure, int status);

        void onUploadFileFailed(String errorMsg);

        void onCreateSuccess();

        void onCreateFailed(int errorCode);
    }

    interface Presenter extends BasePresenter {

        void createPhoto(String title, int happenGroupId, String happenArea, String desc, List<Enclosure> enclosures);

        void upLoadImgFile(File file, String FileId, boolean isLastPic, int count);
    }
}
