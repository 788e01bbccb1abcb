/*
 * Loads news lists, the channel list and notice lists through NewsSource and passes the raw
 * ArrayList results to the view. The only failure it reacts to is code 401, which logs the user
 * out. Each request checks for that code on just one of its two failure paths.
 */
package com.sytanix.module_news.presenter;

import android.content.Context;

import com.sytanix.module_news.NewsSource;
import com.sytanix.module_news.contract.NewsListContract;
import com.sytanix.module_news.listener.NewsCenterInterface;

import java.util.ArrayList;

public class NewsListPresenter implements NewsListContract.Presenter {
    NewsListContract.View v;
    NewsSource source;


    public NewsListPresenter(NewsListContract.View view, Context context) {
        source = new NewsSource(context);
        v = view;
    }

    /**
     * 获取新闻列表
     *
     * @param channelId
     * @param pageIndex
     * @param pageSize
     * @param token
     */
    @Override
    public void getNewsList(String channelId, String pageIndex, String pageSize, String token) {
        // The four string values go through in order; pageIndex stays a String here.
        source.getNewsList(channelId, pageIndex, pageSize, token, new NewsCenterInterface.GetNewsListCallBack() {
            @Override
            public void onLoadSuccess(ArrayList newsList) {
                v.onGetNewsList(newsList);
            }

            @Override
            public void onLoadFailed(int errorCode) {
                // 401 through the failed path logs out; 403 or 500 here, and any code through
                // onLoadError, produce no view call.
                if (errorCode == 401) {
                    v.onLogout();
                }
            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }

    @Override
    public void getNewsChannelList(String title) {
        source.getNewsChannelInfoList(title, new NewsCenterInterface.GetNewsChannelListCallBack() {
            @Override
            public void onLoadSuccess(ArrayList channels) {
                v.onGetNewsChannelList(channels);
            }

            @Override
            public void onLoadFailed(int errorCode) {

            }

            @Override
            public void onLoadError(int errorCode) {
                // For channels the 401 check sits on the error path instead, so a 401 reported
                // through onLoadFailed is ignored.
                if (errorCode == 401) {
                    v.onLogout();
                }
            }
        });
    }

    @Override
    public void getNoticeList(String objectId, String channelId, String pageIndex) {
        source.getNoticeInfoList(objectId, channelId, pageIndex, new NewsCenterInterface.GetNoticeListCallBack() {
            @Override
            public void onLoadSuccess(ArrayList notices) {
                // The raw list is handed on as is, and the element type is left to the view.
                v.onGetNoticelList(notices);
            }

            @Override
            public void onLoadFailed(int errorCode) {
                if (errorCode == 401) {
                    v.onLogout();
                }
            }

            @Override
            public void onLoadError(int errorCode) {

            }
        });
    }

}
