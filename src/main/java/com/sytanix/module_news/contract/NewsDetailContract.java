/*
 * Declares how a news detail screen and its presenter talk. The presenter loads the detail,
 * related items and a page of comments, adds a comment, and sets or clears a favorite or a
 * thumbs-up. Loads answer with typed data, while each write answers with a SimpleResult in its own
 * view callback. Connection errors and logout reach the view through separate callbacks.
 */
package com.sytanix.module_news.contract;

import com.sytanix.module_news.bean.NewsCommentsInfo;
import com.sytanix.module_news.bean.NewsDetailMoreInfo;
import com.sytanix.module_news.bean.SimpleResult;

import java.util.ArrayList;

public interface NewsDetailContract {

    interface Presenter{
        void getNewsDetail(String userId);

        void getDetailMore(String s, String newsType, String newsChannel, String newsOrder);

        void getNewsCommentsList(String MainId, String Type, String ParentId, String Name, String Content,
                                 String Sort, String Order, int Page, String Rows);

        void addFavorite(String mainId, String userId, String content);

        void cancelFavorite(String newsId);

        /**
         * Setting and clearing a thumbs-up take the same three ids in the same order.
         */
        void ThumbsUpNews(String newsId, String mainId, String userId);

        void cancelThumbsUpNews(String newsId, String mainId, String userId);

        /**
         * 添加留言
         */
        void addComment(String mainId, String userId, String parantId, String title, String content, String classCode);
    }

    interface View {


        void onGetNewsDetailMore(NewsDetailMoreInfo data);

        void onGetCommentsList(ArrayList<NewsCommentsInfo> data);

        void onConnectError();

        void onLogout();

        void onGetNewsDetail(String userId);

        void onAddComments(SimpleResult data);

        void onAddFavorite(SimpleResult data);

        void onCancelFavorite(SimpleResult data);

        void onThumbsUpNews(SimpleResult data);

        void onCancelThumbsUp(SimpleResult data);
    }
}
