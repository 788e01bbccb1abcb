/*
 * Connects a BookReadConstract.View to a BookReadDetailSource, passing each request straight to
 * the source and each callback straight to the matching view method without changing the data.
 */
package com.sytanix.module_ebook.presenter;

import com.sytanix.module_ebook.bean.BookMixAToc;
import com.sytanix.module_ebook.model.BookReadDetailSource;
import com.sytanix.module_ebook.model.BookReadSource;

import java.util.List;

/**
 * 书籍阅读
 */
public class BookReadPresenter implements BookReadConstract.Presenter {
    private BookReadConstract.View view;
    private BookReadSource bookReadSource;

    /**
     * Calls view.setPresenter from inside the constructor, so the view receives this presenter
     * before construction finishes.
     */
    public BookReadPresenter(BookReadConstract.View view) {
        this.view = view;
        bookReadSource = new BookReadDetailSource();
        view.setPresenter(this);
    }

    @Override
    public void getBookMixAToc(String bookId) {
        bookReadSource.getBookMixAToc(bookId, new BookReadSource.BookMixATocCallBack() {
            @Override
            public void onGetBookMixATocSuccess(List<BookMixAToc.mixToc.Chapters> result) {
                view.onGetBookMixATocSuccess(result);
            }

            @Override
            public void onGeBookMixATocFail(int type, String message) {
                view.onGeBookMixATocFail(type, message);
            }

            @Override
            public void onGeBookMixATocError(String message) {
                view.onGeBookMixATocError(message);
            }
        });
    }

    @Override
    public void getBookChapter(String s, String title, int chapter) {
        // The url s, title and chapter go to the source unchanged; on success the source returns
        // title and chapter with the cleaned text, so the view can tell which chapter it received.
        bookReadSource.getBookChapter(s, title, chapter, new BookReadSource.BookChapterCallBAck() {
            @Override
            public void onGetBookChapterSuccess(String bodyStr, String title, int chapter) {
                view.onGetBookChapterSuccess(bodyStr, title, chapter);
            }

            @Override
            public void onGeBookChapterFail(int type, String message) {
                view.onGeBookChapterFail(type, message);
            }

            @Override
            public void onGeBookChapterError(String message) {
                view.onGeBookChapterError(message);
            }
        });
    }

    /**
     * Required by BasePresenter; nothing is loaded here, so the view must call getBookMixAToc or
     * getBookChapter itself.
     */
    @Override
    public void start() {

    }
}
