/*
 * Contract for the post detail screen. The presenter loads a post, pages comments by main and
 * parent id, adds comments and creates a thumbs-up. The view gets one callback per outcome, and
 * the isRefresh flag on comment requests pairs with refreshComment and loadComment.
 */
package com.sytanix.module_photowall.constract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_photowall.bean.PhotoCommentBean;
import com.sytanix.module_photowall.bean.PhotoListBean;

import java.util.List;

/**
 * 微党圈详情：详情、评论（分页、添加）与点赞
 */
public interface PhotoDetailContract {

    interface View extends BaseView<Presenter> {

        void getDetailSuccess(PhotoListBean photoListBean);

        void getDetailFail(int type, String message);

        void getDetailError(String error);

        void loadComment(List<PhotoCommentBean> list);

        void refreshComment(List<PhotoCommentBean> list);

        void showPhotoCommentError(String error);

        void addCommentSuccess();

        void addComentFail(String error);

        void thumbsUpCreateSuccess();

        void thumbsUpCreateFail(String error);
    }

    interface Presenter extends BasePresenter {

        void getPhotoCommentRequest(String mainId, String parentId, int page, boolean isRefresh);

        void addPhotoCommentRequest(String mainId, String parentId, String content);

        void thumbsUpCreateRequest(String mainId);

        /**
         * Takes the int id that PhotoListBean holds, while the comment and thumbs-up requests take
         * their ids as strings.
         */
        void getDetail(int id);
    }
}
