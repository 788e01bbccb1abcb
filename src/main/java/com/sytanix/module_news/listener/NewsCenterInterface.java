/*
 * Defines the request methods of the news data source and one callback type for each request. Each
 * request takes its query values, mostly as strings, plus a callback, and results come back as a
 * typed payload through that callback rather than as a return value. Presenters pass anonymous
 * implementations to NewsSource methods of the same names. Every callback inherits onLoadError
 * from BaseInterface besides its own failed method.
 */
package com.sytanix.module_news.listener;

import com.sytanix.module_news.bean.MessageBean;
import com.sytanix.module_news.bean.NewsCommentsInfo;
import com.sytanix.module_news.bean.NewsDetailMoreInfo;
import com.sytanix.module_news.bean.SimpleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsSource requests and their callback types. Each callback has two failure paths: its own
 * failed method and onLoadError from BaseInterface. The presenters treat the two differently, so an implementer has
 * to handle both.
 */
public interface NewsCenterInterface {
    /**
     * Page is an int here and in getNewsCommentList, but a String in getNewsList and
     * getNoticeInfoList.
     */
    void GetMessageCenter(String keyword, int page, String rows, GetMessageListCallBack messageListCallBack);

    void getNewsList(String categoryid, String keyword, String page, String rows, GetNewsListCallBack callBack);

    void getNewsChannelInfoList(String ParentId, GetNewsChannelListCallBack callBack);

    void getNoticeInfoList(String KeWord, String Page, String Rows, GetNoticeListCallBack callBack);

    void getNewsDetail(String id, GetNewsDetailCallBack callBack);

    void getNewsCommentList(String MainId, String Type, String ParentId, String Name, String Content,
                            String Sort, String Order, int Page, String Rows, GetNewsCommentsCallBack callBack);

    void ThumbsUpCreate(String MainId, String Type, String Remark, ThumbsUpCreateCallBack callBack);

    void ThumbsUpCancel(String MainId, String Type, String Remark, ThumbsUpCancelCallBack callBack);

    void AddComment(String MainId, String ParentId, String Type, String Title, String Content, String ClssCode, AddNewsCommentCallBack callBack);

    void getNewsDetailMore(String Id, String CategoryId, String Sort, String Order, GetNewsDetailMoreCallBack callBack);

    void AddFavorite(String MainId, String Type, String Title, AddFavoriteCallBack callBack);

    /**
     * Takes only one id, unlike AddFavorite, which takes the main id, type and title.
     */
    void CancelFavorite(String Id, CancelFavoriteCallBack callBack);

    interface GetNewsListCallBack extends BaseInterface {
        /**
         * Raw ArrayList: the compiler checks no element type, so the receiver decides what the
         * list holds; the same holds for channels and notices.
         */
        void onLoadSuccess(ArrayList newsList);

        void onLoadFailed(int errorCode);
    }

    interface GetNewsChannelListCallBack extends BaseInterface {
        void onLoadSuccess(ArrayList channels);

        void onLoadFailed(int errorCode);
    }

    interface GetNoticeListCallBack extends BaseInterface {
        void onLoadSuccess(ArrayList notices);

        void onLoadFailed(int errorCode);
    }

    interface GetMessageListCallBack extends BaseInterface {
        void onLoadSuccess(List<MessageBean> messages);

        void onLoadFailed(int errorCode);
    }

    interface GetNewsDetailCallBack extends BaseInterface{
        /**
         * The detail arrives as a single String, not as a bean.
         */
        void onLoadSuccess(String detail);

        void onLoadFailed(int errorCode);
    }

    interface GetNewsCommentsCallBack extends BaseInterface{
        void onLoadSuccess(ArrayList<NewsCommentsInfo> comments);

        void onLoadFailed(int errorCode);
    }

    interface AddNewsCommentCallBack extends BaseInterface{
        /**
         * Same signatures as AddFavoriteCallBack, so a class implementing both would share one
         * onAddSuccess and could not tell the two requests apart; the presenters use separate
         * anonymous classes.
         */
        void onAddSuccess(SimpleResult result);

        void onAddFailed(int errorCode);
    }

    interface ThumbsUpCreateCallBack extends BaseInterface{
        void onThumbsSuccess(SimpleResult result);

        void onThumbsFailed(int errorCode);
    }

    interface ThumbsUpCancelCallBack extends BaseInterface{
        /**
         * Same signatures as CancelFavoriteCallBack, with the same consequence for a class
         * implementing both.
         */
        void onCancelSuccess(SimpleResult result);

        void onCancelFailed(int errorCode);
    }

    interface AddFavoriteCallBack extends BaseInterface{
        void onAddSuccess(SimpleResult result);

        void onAddFailed(int errorCode);
    }

    interface CancelFavoriteCallBack extends BaseInterface{
        void onCancelSuccess(SimpleResult result);

        void onCancelFailed(int errorCode);
    }

    interface GetNewsDetailMoreCallBack extends BaseInterface{
        void onLoadSuccess(NewsDetailMoreInfo info);

        void onLoadFailed(int errorCode);
    }
}
