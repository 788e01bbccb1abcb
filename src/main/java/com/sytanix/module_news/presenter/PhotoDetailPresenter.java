/*
 * Serves a photo detail screen from a PhotoDetailDataSource rather than NewsSource: it loads
 * comments for a refresh or for more loading, adds comments and creates a thumbs-up. Its callbacks
 * carry message strings for failures, and these go straight to the view's error methods. The
 * presenter registers itself with the view while it is being constructed.
 */
package com.sytanix.module_news.presenter;

import com.sytanix.module_news.bean.PhotoCommentBean;
import com.sytanix.module_news.contract.PhotoDetailContract;
import com.sytanix.module_news.contract.PhotoDetailDataSource;
import com.sytanix.module_news.contract.RemotePhotoDetailSource;

import java.util.List;

public class PhotoDetailPresenter implements PhotoDetailContract.Presenter {

    private PhotoDetailDataSource detailDataSource;
    private PhotoDetailContract.View mView;

    public PhotoDetailPresenter(PhotoDetailContract.View photoDetailView) {
        mView = photoDetailView;
        detailDataSource = new RemotePhotoDetailSource();
        // The view receives this presenter before the constructor returns; both fields are
        // assigned first, so a view that calls back at once finds them set.
        photoDetailView.setPresenter(this);
    }

    @Override
    public void getPhotoCommentRequest(String newsId, String channelId, String userId, String token, String type, String pageSize, String sort, int pageIndex, String randomStr, final boolean isRefresh) {
        detailDataSource.getPhotoComment(newsId, channelId, userId, token, type, pageSize, sort,
                pageIndex, randomStr, new PhotoDetailDataSource.LoadPhotoCommentCallback() {
            @Override
            public void onPhotoCommentLoaded(List<PhotoCommentBean> comments) {
                // true sends the loaded comments to refreshComment and false sends them to
                // loadComment; either method gets the same list.
                if (isRefresh) {
                    mView.refreshComment(comments);
                } else {
                    mView.loadComment(comments);
                }
            }

            @Override
            public void onPhotoCommentFail(String msg) {
                mView.showPhotoCommentError(msg);
            }
        });
    }

    @Override
    public void addPhotoCommentRequest(String newsId, String userId, String token, String content, String parent, String newsPath) {
        detailDataSource.addPhotoComment(newsId, userId, token, content, parent, newsPath, new PhotoDetailDataSource.AddPhotoCommentCallback() {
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
    public void thumbsUpCreateRequest(String objectId) {
        // Only the object id is sent; no user id or token goes with the thumbs-up.
        detailDataSource.thumbsUpCreate(objectId, new PhotoDetailDataSource.thumbsUpCreateCallback() {
            @Override
            public void onThumbsUpCreate() {
                mView.thumbsUpCreateSuccess();
            }

            @Override
            public void onThumbsUpCreatedFail(String message) {
                mView.thumbsUpCreateFail(message);
            }
        });
    }


    @Override
    public void start() {

    }
}
