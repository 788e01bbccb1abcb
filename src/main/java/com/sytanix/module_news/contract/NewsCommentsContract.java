/*
 * Declares both sides of a comment screen. The presenter lists the comments of one item with
 * filter, sort and paging values, or adds a comment. The view hears of the list, a finished add, a
 * connection error or a logout.
 */
package com.sytanix.module_news.contract;

import com.sytanix.module_news.bean.NewsCommentsInfo;

import java.util.ArrayList;

public interface NewsCommentsContract {

    interface Presenter{
        void getNewsCommentsList(String MainId, String Type, String ParentId, String Name, String Content,
                                 String Sort, String Order, int Page, String Rows);


        void addComments(String MainId, String Type, String ParentId, String title, String content,
                         String classType);
    }

    interface View {

        void onConnectError();

        void onLogout();

        void onAddComments();

        void onGetCommentsList(ArrayList<NewsCommentsInfo> data);
    }
}
