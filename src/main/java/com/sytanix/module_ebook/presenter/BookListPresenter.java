/*
 * Connects a BookListConstract.View to a BookListDetailSource, forwarding each request to the
 * source and turning its callbacks into view calls. The view and the source are fixed at
 * construction and kept for the presenter's lifetime.
 */
package com.sytanix.module_ebook.presenter;

import com.sytanix.module_ebook.bean.BookInfo;
import com.sytanix.module_ebook.model.BookListDetailSource;
import com.sytanix.module_ebook.model.BookListSource;

import java.util.List;

/**
 * 书籍列表P层
 */
public class BookListPresenter implements BookListConstract.Presenter {
    private BookListConstract.View view;
    private BookListSource bookListSource;

    /**
     * Registers itself with the view through setPresenter, so the view must be ready to accept a
     * presenter while this constructor runs.
     */
    public BookListPresenter(BookListConstract.View view) {
        this.view = view;
        bookListSource = new BookListDetailSource();
        view.setPresenter(this);
    }

    @Override
    public void getBookList(int page, int bookTypeId, String rows, String sort, final boolean isRefresh) {
        bookListSource.getBookList(page, bookTypeId, rows, sort, new BookListSource.BookListCallBack() {
            @Override
            public void onGetBookListSuccess(List<BookInfo> bookInfos) {
                // isRefresh chooses between view.refresh and view.load; onGetBookListSuccess is
                // then called in both cases, after the list call.
                if (isRefresh) {
                    view.refresh(bookInfos);
                } else {
                    view.load(bookInfos);
                }
                view.onGetBookListSuccess(bookInfos);
            }

            @Override
            public void onGeBookListFail(int type, String message) {
                view.onGeBookListFail(type, message);
            }

            @Override
            public void onGeBookListError(String message) {
                view.onGeBookListError(message);
            }
        });

    }

    @Override
    public void getBookList(String key, int page) {
        bookListSource.getBookList(key, page, new BookListSource.BookListCallBack() {
            @Override
            public void onGetBookListSuccess(List<BookInfo> bookInfos) {
                // Search results skip refresh and load entirely and reach the view only through
                // onGetBookListSuccess.
                view.onGetBookListSuccess(bookInfos);
            }

            @Override
            public void onGeBookListFail(int type, String message) {
                view.onGeBookListFail(type, message);
            }

            @Override
            public void onGeBookListError(String message) {
                view.onGeBookListError(message);
            }
        });

    }

    @Override
    public void start() {

    }
}
