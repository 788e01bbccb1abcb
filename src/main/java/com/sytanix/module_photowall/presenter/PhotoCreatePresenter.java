/*
 * Connects the create-photo screen to a remote data source, forwarding each image upload and the
 * create request and relaying each result back to the view. The constructor sets up the source and
 * registers itself with the view, so the view has its presenter as soon as this object exists.
 */
package com.sytanix.module_photowall.presenter;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_photowall.constract.PhotoCreateContract;
import com.sytanix.module_photowall.model.PhotoCreateDataSource;
import com.sytanix.module_photowall.model.RemotePhotoCreateSource;

import java.io.File;
import java.util.List;

public class PhotoCreatePresenter implements PhotoCreateContract.Presenter {

    private PhotoCreateContract.View mView;
    private PhotoCreateDataSource photoCreateDataSource;


    /**
     * setPresenter is called last, after both fields are set, so any presenter call the view makes
     * from setPresenter finds the source ready.
     */
    public PhotoCreatePresenter(PhotoCreateContract.View mView) {
        this.mView = mView;
        this.photoCreateDataSource = new RemotePhotoCreateSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void createPhoto(String title, int happenGroupId, String happenArea, String desc, List<Enclosure> enclosures) {
        // The title, group, area, description and enclosure list are passed through unchanged; a
        // success or an error with its int type reaches the view, while onPhotoCreatedFail
        // forwards nothing.
        photoCreateDataSource.photoCreate(title, happenGroupId, happenArea, desc, enclosures, new PhotoCreateDataSource.PhotoCreateCallback() {
            @Override
            public void onPhotoCreatedSuccess() {
                mView.onCreateSuccess();
            }

            @Override
            public void onPhotoCreatedError(int type) {
                mView.onCreateFailed(type);
            }

            @Override
            public void onPhotoCreatedFail(String message) {

            }
        });
    }


    @Override
    public void upLoadImgFile(File file, String FileId, boolean isLastPic, int count) {
        // Each file is uploaded through its own call; FileId, isLastPic and count go to the source
        // unchanged, and the count given back in UpLoadSuccess is handed to the view with the
        // returned Enclosure.
        photoCreateDataSource.uploadImg(file, FileId, isLastPic, count, new PhotoCreateDataSource.PhotoImgUpLoadCallBack() {
            @Override
            public void UpLoadSuccess(Enclosure enclosure, int count) {
                mView.onUpLoadFileSuccess(enclosure, count);
            }

            @Override
            public void UpLoadFail(String errorMsg) {
                mView.onUploadFileFailed(errorMsg);
            }

            @Override
            public void showUploadFileProgress(int progress) {
                // Progress values from the source are forwarded one by one, with no scaling or
                // filtering.
                mView.UploadFileProgress(progress);
            }
        });
    }


}
