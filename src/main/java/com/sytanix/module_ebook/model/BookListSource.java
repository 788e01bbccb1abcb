/*
 * Contract for loading book lists either by category page or by keyword, with asynchronous
 * delivery through one of three outcomes: parsed books, a server-side fail with a code and
 * message, or a transport error.
 */
package com.sytanix.module_ebook.model;

import com.sytanix.module_ebook.bean.BookInfo;

import java.util.List;

/**
 * 书籍列表数据获取接口
 */
public interface BookListSource {
    void getBookList(int page, int bookTypeId, String rows, String sort, BookListCallBack bookListCallBack);

    void getBookList(String key, int page, BookListCallBack bookListCallBack);

    interface BookListCallBack {
        void onGetBookListSuccess(List<BookInfo> bookInfos);

        void onGeBookListFail(int type, String message);

        void onGeBookListError(String message);
    }
}
