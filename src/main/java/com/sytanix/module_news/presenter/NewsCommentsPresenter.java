/*
 * Fetches a news item's comment list and posts new comments through its own NewsSource, forwarding
 * successes to the view. Both failure paths of both requests have empty bodies, so on any failure
 * the view gets no call and must not wait for one.
 */
package com.sytanix.module_news.presenter;

import android.content.Context;

import com.sytanix.module_news.NewsSource;
import com.sytanix.module_news.bean.NewsCommentsInfo;
import com.sytanix.module_news.bean.SimpleResult;
import com.sytanix.module_news.contract.NewsCommentsContract;
import com.sytanix.module_news.listener.NewsCenterInterface;

import java.util.ArrayList;

public class NewsCommentsPresenter implements NewsCommentsContract.Presenter {
    private NewsSource source;
    private NewsCommentsContract.View v;

    public NewsCommentsPresenter(Context context, NewsCommentsContract.View view) {
        // The source is created here, so each presenter instance keeps its own NewsSource for its
        // lifetime.
        source = new NewsSource(context);
        v = view;
    }

    @Override
    public void getNewsCommentsList(String newsId, String channelId, String userId, String token, String type, String pageSize, String sort, int pageIndex, String random) {
        // The nine query values go through by position, with pageIndex kept as an int, and the
        // received list goes to the view unchanged.
        source.getNewsCommentList(newsId, channelId, userId, token, type, pageSize, sort, pageIndex, random, new NewsCenterInterface.GetNewsCommentsCallBack() {
            @Override
            public void onLoadSuccess(ArrayList<NewsCommentsInfo> comments) {
                v.onGetCommentsList(comments);
            }

            @Override
            public void onLoadFailed(int errorCode) {

            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }

    @Override
    public void addComments(String newsId, String userId, String token, String content, String parentId, String path) {
        // The parent id and path are forwarded as given, so a top-level comment and a reply differ
        // only in what the caller passes here.
        // The contract takes Type before ParentId, the source ParentId before Type.
        source.AddComment(newsId, token, userId, content, parentId, path, new NewsCenterInterface.AddNewsCommentCallBack() {
            @Override
            public void onAddSuccess(SimpleResult result) {
                // The SimpleResult is dropped, so the view learns only that the add succeeded, not
                // what came back with it.
                v.onAddComments();
            }

            @Override
            public void onAddFailed(int errorCode) {

            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }

}
