/*
 * Contract for the reader's data: getBookMixAToc loads a book's chapter list and getBookChapter
 * loads one chapter's text. Each answers through its own callback with success, a server fail
 * carrying a code and message, or an error message.
 */
package com.sytanix.module_ebook.model;

import com.sytanix.module_ebook.bean.BookMixAToc;

import java.util.List;

/**
 * 书籍阅读
 */

public interface BookReadSource {

    void getBookMixAToc(String bookId, BookMixATocCallBack bookReadCallBack);

    void getBookChapter(String url, String title, int chapter, BookChapterCallBAck bookReadCallBack);

    interface BookMixATocCallBack {
        void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> result);

        void onGeBookMixATocFail(int type, String message);

        void onGeBookMixATocError(String message);
    }

    interface BookChapterCallBAck {
        void onGetBookChapterSuccess(String bodyStr, String title, int chapter);

        void onGeBookChapterFail(int type, String message);

        void onGeBookChapterError(String message);
    }
}
