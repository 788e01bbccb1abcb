/*
 * Drives a news detail screen: the article body, related more-info, comments, thumbs-up and its
 * cancel, and favorite add and cancel. Each request goes through NewsSource with an anonymous
 * callback that passes the success payload straight to the view. The presenter keeps no state
 * beyond the view and the source, so the requests are independent and can be called in any order.
 * Failure handling differs per request: getNewsDetail and addComment map errors to logout or
 * connection-error calls, while the other callbacks have empty failure bodies and leave the view
 * uninformed.
 */
package com.sytanix.module_news.presenter;

import android.content.Context;

import com.sytanix.module_news.NewsSource;
import com.sytanix.module_news.bean.NewsCommentsInfo;
import com.sytanix.module_news.bean.NewsDetailMoreInfo;
import com.sytanix.module_news.bean.SimpleResult;
import com.sytanix.module_news.contract.NewsDetailContract;
import com.sytanix.module_news.listener.NewsCenterInterface;

import java.util.ArrayList;

public class NewsDetailPresenter implements NewsDetailContract.Presenter {
    /**
     * Package-private, like source, so code in this package can reach both fields directly.
     */
    NewsDetailContract.View v;
    NewsSource source;


    public NewsDetailPresenter(NewsDetailContract.View view, Context context) {
        source = new NewsSource(context);
        v = view;
    }

    @Override
    public void getNewsDetail(String newId) {
        // Apart from addComment, only this request tells the view about connection trouble.
        source.getNewsDetail(newId, new NewsCenterInterface.GetNewsDetailCallBack() {
            @Override
            public void onLoadSuccess(String detail) {
                v.onGetNewsDetail(detail);
            }

            @Override
            public void onLoadFailed(int errorCode) {
                // Every code arriving through the failed path, 401 included, becomes a connection
                // error here; only onLoadError can trigger logout.
                v.onConnectError();
            }

            @Override
            public void onLoadError(int errorCode) {
                // Only 401 is acted on: a 500 reaching onLoadError produces no view call at all,
                // unlike in addComment.
                if (errorCode == 401) {
                    v.onLogout();
                }
            }
        });
    }


    @Override
    public void getDetailMore(String newsId, String userId, String token, String channelId) {
        source.getNewsDetailMore(newsId, userId, token, channelId, new NewsCenterInterface.GetNewsDetailMoreCallBack() {
            @Override
            public void onLoadSuccess(NewsDetailMoreInfo info) {
                // The NewsDetailMoreInfo bean is forwarded unchanged.
                v.onGetNewsDetailMore(info);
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
    public void ThumbsUpNews(String newId, String userId, String token) {
        source.ThumbsUpCreate(newId, userId, token, new NewsCenterInterface.ThumbsUpCreateCallBack() {
            @Override
            public void onThumbsSuccess(SimpleResult result) {
                // The SimpleResult is passed on whole, so the view reads the outcome from it.
                v.onThumbsUpNews(result);
            }

            @Override
            public void onThumbsFailed(int errorCode) {

            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }

    @Override
    public void addFavorite(String objectId, String userId, String token) {
        source.AddFavorite(objectId, userId, token, new NewsCenterInterface.AddFavoriteCallBack() {
            @Override
            public void onAddSuccess(SimpleResult result) {
                v.onAddFavorite(result);
            }

            @Override
            public void onAddFailed(int errorCode) {

            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }

    @Override
    public void cancelFavorite(String objectId) {
        source.CancelFavorite(objectId, new NewsCenterInterface.CancelFavoriteCallBack() {
            @Override
            public void onCancelSuccess(SimpleResult result) {
                v.onCancelFavorite(result);
            }

            @Override
            public void onCancelFailed(int errorCode) {

            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }

    @Override
    public void getNewsCommentsList(String newsId, String channelId, String token, String userId, String type, String pageSize, String sort, int pageIndex, String keyword) {
        // The nine values are forwarded by position with pageIndex as an int; failures produce no
        // view call.
        source.getNewsCommentList(newsId, channelId, token, userId, type, pageSize, sort, pageIndex, keyword, new NewsCenterInterface.GetNewsCommentsCallBack() {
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
    public void addComment(String objectId, String channelId, String title, String content, String userId, String discussPower) {
        source.AddComment(objectId, channelId, title, content, userId, discussPower, new NewsCenterInterface.AddNewsCommentCallBack() {
            @Override
            public void onAddSuccess(SimpleResult result) {
                v.onAddComments(result);
            }

            @Override
            public void onAddFailed(int errorCode) {
                // Every failed add, whatever its code, is shown as a connection error.
                v.onConnectError();
            }

            @Override
            public void onLoadError(int errorCode) {
                // Worked cases: 401 calls onLogout, while 404 or 500 call onConnectError, so every
                // error on this path reaches the view.
                if (errorCode == 401) {
                    v.onLogout();
                } else {
                    v.onConnectError();
                }
            }
        });
    }

    @Override
    public void cancelThumbsUpNews(String objectId, String channelId, String title) {
        source.ThumbsUpCancel(objectId, channelId, title, new NewsCenterInterface.ThumbsUpCancelCallBack() {
            @Override
            public void onCancelSuccess(SimpleResult result) {
                // Mirrors ThumbsUpNews: the result goes to the view, and failures are dropped.
                v.onCancelThumbsUp(result);
            }

            @Override
            public void onCancelFailed(int errorCode) {

            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }


}
