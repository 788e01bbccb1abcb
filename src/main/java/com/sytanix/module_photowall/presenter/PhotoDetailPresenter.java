/*
 * Relays the photo detail screen's requests to RemotePhotoDetailSource and maps each callback onto
 * a view method. It covers loading comments, adding a comment, adding a thumbs-up and loading the
 * photo's detail. It keeps no state beyond the view and source set in the constructor.
 */
package com.sytanix.module_photowall.presenter;

import com.sytanix.module_photowall.bean.PhotoCommentBean;
import com.sytanix.module_photowall.bean.PhotoListBean;
import com.sytanix.module_photowall.constract.PhotoDetailContract;
import com.sytanix.module_photowall.model.PhotoDetailDataSource;
import com.sytanix.module_photowall.model.RemotePhotoDetailSource;

import java.util.List;

public class PhotoDetailPresenter implements PhotoDetailContract.Presenter {

    private PhotoDetailContract.View mView;
    private PhotoDetailDataSource detailDataSource;


    public PhotoDetailPresenter(PhotoDetailContract.View mView) {
        this.mView = mView;
        this.detailDataSource = new RemotePhotoDetailSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void getPhotoCommentRequest(String mainId, String parentId, int page, final boolean isRefresh) {
        detailDataSource.getPhotoComment(mainId, parentId, page, new PhotoDetailDataSource.LoadPhotoCommentCallback() {
            @Override
            public void onPhotoCommentLoaded(List<PhotoCommentBean> photoCommentBeans) {
                // isRefresh picks the view method: true sends the list to refreshComment, false to
                // loadComment.
                if (isRefresh) {
                    mView.refreshComment(photoCommentBeans);
                } else
                    mView.loadComment(photoCommentBeans);
            }

            @Override
            public void onPhotoCommentFail(String message) {
                // The message may be "401" from the reply or the HttpInfo text of a transport
                // failure; both reach the view the same way.
                mView.showPhotoCommentError(message);
            }
        });
    }

    @Override
    public void addPhotoCommentRequest(String mainId, String parentId, String content) {
        detailDataSource.addPhotoComment(mainId, parentId, content, new PhotoDetailDataSource.AddPhotoCommentCallback() {
            @Override
            public void onPhotoCommentAdded() {
                mView.addCommentSuccess();
            }

            @Override
            public void onPhotoCommentAddedFail(String msg) {
                mView.addComentFail(msg);
            }
        });
    }

    @Override
    public void thumbsUpCreateRequest(String mainId) {
        detailDataSource.thumbsUpCreate(mainId, new PhotoDetailDataSource.thumbsUpCreateCallback() {
            @Override
            public void onThumbsUpCreate() {
                mView.thumbsUpCreateSuccess();
            }

            @Override
            public void onThumbsUpCreatedFail(String msg) {
                mView.thumbsUpCreateFail(msg);
            }
        });
    }

    @Override
    public void getDetail(int id) {
        // Server rejections and transport errors stay apart here, going to getDetailFail with type
        // and message and to getDetailError respectively.
        detailDataSource.getDetail(id, new PhotoDetailDataSource.DetailCallback() {
            @Override
            public void getDetailSuccess(PhotoListBean bean) {
                mView.getDetailSuccess(bean);
            }

            @Override
            public void getDetailFail(int type, String message) {
                mView.getDetailFail(type, message);
            }

            @Override
            public void getDetailError(String error) {
                mView.getDetailError(error);
            }
        });
    }
}
