/*
 * Declares the photo detail presenter and view on top of the shared base presenter and view types.
 * The presenter loads a page of photo comments, adds a comment and creates a thumbs-up. The view
 * has a success and a failure callback for each of these, and a comment page can arrive either as
 * a load or as a refresh.
 */
package com.sytanix.module_news.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_news.bean.PhotoCommentBean;

import java.util.List;

public interface PhotoDetailContract {
    interface Presenter extends BasePresenter {

        void getPhotoCommentRequest(String MainId, String Type, String ParentId, String Name, String Content,
                                    String Sort, String Order, int Page, String Rows, boolean isRefresh);

        void addPhotoCommentRequest(String mainId, String parentId, String mainCode, String title, String conent, String userId);


        void thumbsUpCreateRequest(String mainId);
    }

    interface View extends BaseView<Presenter> {
        void showPhotoCommentError(String msg);

        void loadComment(List<PhotoCommentBean> comments);

        void refreshComment(List<PhotoCommentBean> comments);

        void addCommentSuccess();

        void addComentFail(String msg);

        void thumbsUpCreateSuccess();

        void thumbsUpCreateFail(String msg);
    }
}
