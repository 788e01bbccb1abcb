/*
 * Pairs the reading screen with its presenter: the presenter asks for a book's chapter list or one
 * chapter's text. The view gets success, fail and error notices for each, and chapter text arrives
 * with its title and chapter number.
 */
package com.sytanix.module_ebook.presenter;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_ebook.bean.BookMixAToc;

import java.util.List;

/**
 * 书籍阅读P契约类
 */

public interface BookReadConstract {
    interface View extends BaseView<Presenter> {
        void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> mixToc);

        void onGeBookMixATocFail(int type, String message);

        void onGeBookMixATocError(String message);

        void onGetBookChapterSuccess(String bodyStr, String title, int chapter);

        void onGeBookChapterFail(int type, String message);

        void onGeBookChapterError(String message);
    }

    interface Presenter extends BasePresenter {
        void getBookMixAToc(String bookId);

        void getBookChapter(String s, String title, int chapter);
    }
}
