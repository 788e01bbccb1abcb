/*
 * Relays requests for the whole photo wall and for the user's own photos to RemotePhotoListSource
 * and delivers each returned page to the view. A caller-supplied isRefresh flag decides whether a
 * page goes to the view's refresh or load method. Both requests report failure through the same
 * showPhotoListError.
 */
package com.sytanix.module_photowall.presenter;

import com.sytanix.module_photowall.bean.PhotoListBean;
import com.sytanix.module_photowall.constract.PhotoListContract;
import com.sytanix.module_photowall.model.PhotoListDataSource;
import com.sytanix.module_photowall.model.RemotePhotoListSource;

import java.util.List;

public class PhotoListPresenter implements PhotoListContract.Presenter {

    private PhotoListContract.View mView;
    private PhotoListDataSource photoListDataSource;


    public PhotoListPresenter(PhotoListContract.View mView) {
        this.mView = mView;
        this.photoListDataSource = new RemotePhotoListSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void getPhotoListRequest(int page, int happenGroupId, final boolean isRefresh) {
        photoListDataSource.getPhotoList(page, happenGroupId, new PhotoListDataSource.LoadPhotosCallback() {
            @Override
            public void onPhotosLoaded(List<PhotoListBean> photoListBeans) {
                // isRefresh is captured when the request is made, so the page goes to refresh or
                // load according to the flag of its own request.
                if (isRefresh) {
                    mView.refresh(photoListBeans);
                } else
                    mView.load(photoListBeans);
            }

            @Override
            public void onDataNotAvailable() {
                mView.showPhotoListError();
            }
        });
    }

    @Override
    public void getMyPhotoListRequest(int page, final boolean isRefresh) {
        // Same refresh-or-load routing as getPhotoListRequest, using the user's own list and no
        // group filter.
        photoListDataSource.getMyPhotoList(page, new PhotoListDataSource.LoadPhotosCallback() {
            @Override
            public void onPhotosLoaded(List<PhotoListBean> photoListBeans) {
                if (isRefresh) {
                    mView.refresh(photoListBeans);
                } else
                    mView.load(photoListBeans);
            }

            @Override
            public void onDataNotAvailable() {
                mView.showPhotoListError();
            }
        });
    }
}
