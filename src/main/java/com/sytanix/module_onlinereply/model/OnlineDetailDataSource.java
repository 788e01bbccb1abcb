/*
 * Declares the remote calls behind the detail screen: fetch one item by id, submit an answer to
 * it, and fetch a page of its replies. Each call reports through its own callback type, which has
 * three outcomes. Success carries the parsed data. Failure carries the server's type code and
 * message. Error carries a description when the request itself fails.
 */
package com.sytanix.module_onlinereply.model;

import com.sytanix.module_onlinereply.bean.OnlineDetailBean;
import com.sytanix.module_onlinereply.bean.ReplyListBean;

import java.util.List;

public interface OnlineDetailDataSource {


    interface GetOnlineDetailCallback {

        void onGetOnlineDetailSuccess(OnlineDetailBean onlineDetailBean);

        void onGetOnlineDetailFailure(int type, String detail);

        void onGetOnlineDetailError(String error);
    }

    interface SubmitAnswerCallback {
        void onSubmitAnswerSuccess(String data);

        void onSubmitAnswerFailure(int type, String detail);

        void onSubmitAnswerError(String error);
    }

    interface GetReplyListCallback {
        void onReplyListSuccess(List<ReplyListBean> replyListBeen);

        void onReplyListFailure(int type, String detail);

        void onReplyListError(String error);
    }

    /**
     * 获取在线详情
     *
     * @param Id
     */
    void getOnlineDetail(String Id,
                         GetOnlineDetailCallback getOnlineDetailCallback);

    /**
     * 提交回复
     *
     * @param onlineDetailBean
     * @param replyContent
     */
    void submitAnswer(OnlineDetailBean onlineDetailBean,
                      String replyContent,
                      SubmitAnswerCallback submitAnswerCallback);

    /**
     * 回复列表
     *
     * @param page
     * @param rows
     * @param onlineReplyId
     * @param getReplyListCallback
     */
    void getReplyList(int page, int rows, String onlineReplyId,
                      GetReplyListCallback getReplyListCallback);
}
