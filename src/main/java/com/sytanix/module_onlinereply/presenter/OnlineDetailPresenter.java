/*
 * Connects the online-reply detail view to RemoteOnlineDetailSource, which the presenter creates
 * itself. Each request method calls the matching source method. It relays the three outcomes to
 * the view: success, failure with a type code and detail, or an error string. The constructor
 * registers the presenter with the view, so the view must accept setPresenter while the presenter
 * is still being built. No state is kept between calls; getReplyList routes results using the
 * isRefresh value captured for that call.
 */
package com.sytanix.module_onlinereply.presenter;

import com.sytanix.module_onlinereply.bean.OnlineDetailBean;
import com.sytanix.module_onlinereply.bean.ReplyListBean;
import com.sytanix.module_onlinereply.contract.OnlineDetailContract;
import com.sytanix.module_onlinereply.model.OnlineDetailDataSource;
import com.sytanix.module_onlinereply.model.RemoteOnlineDetailSource;

import java.util.List;

/**
 * 抢答详情：详情、提交答案、回复列表（isRefresh 为第一页）
 */
public class OnlineDetailPresenter implements OnlineDetailContract.Presenter {

    private final OnlineDetailContract.View mView;
    /**
     * Created here rather than passed in, so each presenter owns its own remote source.
     */
    private final OnlineDetailDataSource mSource = new RemoteOnlineDetailSource();

    public OnlineDetailPresenter(OnlineDetailContract.View view) {
        this.mView = view;
        // The mSource initializer has already run before this line, so a view that makes a request
        // from setPresenter finds a usable source.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getOnlineReplyDetail(String Id) {
        // The Id string goes to the source unchanged, and each of the three callback outcomes maps
        // to exactly one view method.
        mSource.getOnlineDetail(Id, new OnlineDetailDataSource.GetOnlineDetailCallback() {
            @Override
            public void onGetOnlineDetailSuccess(OnlineDetailBean onlineDetailBean) {
                mView.onGetOnlineSuccess(onlineDetailBean);
            }

            @Override
            public void onGetOnlineDetailFailure(int type, String detail) {
                mView.onGetOnlineFail(type, detail);
            }

            @Override
            public void onGetOnlineDetailError(String error) {
                mView.onGetOnlineError(error);
            }
        });
    }

    @Override
    public void submitAnswer(OnlineDetailBean onlineDetailBean, String ReplyContent) {
        // The detail bean and the reply text go to the source unchanged; the string returned on
        // success goes straight to the view.
        mSource.submitAnswer(onlineDetailBean, ReplyContent, new OnlineDetailDataSource.SubmitAnswerCallback() {
            @Override
            public void onSubmitAnswerSuccess(String data) {
                mView.onSubmitAnswerSuccess(data);
            }

            @Override
            public void onSubmitAnswerFailure(int type, String detail) {
                mView.onSubmitAnswerFail(type, detail);
            }

            @Override
            public void onSubmitAnswerError(String error) {
                mView.onSubmitAnswerError(error);
            }
        });
    }

    @Override
    public void getReplyList(int page, int rows, String onlineReplyId, final boolean isRefresh) {
        mSource.getReplyList(page, rows, onlineReplyId, new OnlineDetailDataSource.GetReplyListCallback() {
            @Override
            public void onReplyListSuccess(List<ReplyListBean> replyListBeen) {
                if (isRefresh) {
                    mView.onRefreshReplyListSuccess(replyListBeen);
                } else {
                    mView.onLoadReplyListSuccess(replyListBeen);
                }
            }

            @Override
            public void onReplyListFailure(int type, String detail) {
                // Failures and errors use the same view methods whatever isRefresh was, so the
                // view is not told which kind of request failed.
                mView.onGetReplyListFail(type, detail);
            }

            @Override
            public void onReplyListError(String error) {
                mView.onGetReplyListError(error);
            }
        });
    }
}
