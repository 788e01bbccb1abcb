/*
 * Passes a delete request for one or more photo ids to a remote source and relays the three
 * outcomes to the view. Unlike the other presenters here, its constructor does not call
 * setPresenter on the view.
 */
package com.sytanix.module_photowall.presenter;

import com.sytanix.module_photowall.constract.PhotoDeleteContract;
import com.sytanix.module_photowall.model.PhotoDeleteDataSource;
import com.sytanix.module_photowall.model.RemotePhotoDeleteSource;

public class PhotoDeletePresenter implements PhotoDeleteContract.Presenter {

    private PhotoDeleteContract.View mView;
    private PhotoDeleteDataSource source;

    public PhotoDeletePresenter(PhotoDeleteContract.View mView) {
        this.mView = mView;
        this.source = new RemotePhotoDeleteSource();
    }

    @Override
    public void deletePhoto(int... ids) {
        // The callback goes first and the ids last, matching the source's parameter order;
        // deletePhoto() with no ids passes an empty array on as is.
        source.deletePhoto(new PhotoDeleteDataSource.PhotoDeleteCallback() {
            @Override
            public void deleteSuccess() {
                mView.deleteSuccess();
            }

            @Override
            public void deleteFail(int type, String msg) {
                mView.deleteFail(type, msg);
            }

            @Override
            public void deleteError(String error) {
                mView.deleteError(error);
            }
        }, ids);

    }

    @Override
    public void start() {

    }
}
