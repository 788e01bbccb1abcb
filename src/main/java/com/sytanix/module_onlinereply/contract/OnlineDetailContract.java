/*
 * Pairs the detail screen's view with its presenter: the presenter loads one online reply item,
 * pages through that item's replies and submits an answer. Each of the three actions reports back
 * to the view through its own success, error and fail methods. The reply list has two success
 * methods, one for a refreshed list and one for a loaded list, and getReplyList carries an
 * isRefresh flag for that choice.
 */
package com.sytanix.module_onlinereply.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_onlinereply.bean.OnlineDetailBean;
import com.sytanix.module_onlinereply.bean.ReplyListBean;

import java.util.List;

public interface OnlineDetailContract {

    interface View extends BaseView<Presenter> {

        boolean isActive();

        void onGetOnlineSuccess(OnlineDetailBean onlineDetailBean);

        void onGetOnlineError(String error);

        /**
         * Fail methods take a server type code and message. Error methods take a single text,
         * which mirrors the failure and error callbacks of the data source.
         */
        void onGetOnlineFail(int type, String msg);

        void onRefreshReplyListSuccess(List<ReplyListBean> replyListBeen);

        void onLoadReplyListSuccess(List<ReplyListBean> replyListBeen);

        void onGetReplyListError(String error);

        void onGetReplyListFail(int type, String msg);

        void onSubmitAnswerSuccess(String data);

        void onSubmitAnswerError(String error);

        void onSubmitAnswerFail(int type, String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * 加载详情
         */
        void getOnlineReplyDetail(String Id);

        /**
         * 回复
         *
         * @param onlineDetailBean
         * @param ReplyContent
         */
        void submitAnswer(OnlineDetailBean onlineDetailBean, String ReplyContent);

        /**
         * 回复列表
         *
         * @param page
         * @param rows
         * @param onlineReplyId
         * @param isRefresh
         */
        void getReplyList(int page, int rows, String onlineReplyId, boolean isRefresh);
    }


}
