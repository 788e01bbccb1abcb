/*
 * Pairs the book list screen with its presenter: the presenter loads by category page or by
 * keyword, and the view receives either a refresh or a load of the list, plus success, fail and
 * error notices.
 */
package com.sytanix.module_ebook.presenter;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_ebook.bean.BookInfo;

import java.util.List;

/**
 * 书籍列表契约类
 */
public interface BookListConstract {

    interface View extends BaseView<Presenter> {

        void refresh(List<BookInfo> bookInfos);

        void load(List<BookInfo> bookInfos);

        void onGetBookListSuccess(List<BookInfo> bookInfos);

        void onGeBookListFail(int type, String message);

        void onGeBookListError(String message);
    }

    interface Presenter extends BasePresenter {

        void getBookList(int page, int bookTypeId, String rows, String sort, boolean isRefresh);

        void getBookList(String key, int page);

    }

}
