/*
 * The view and presenter pair for paged course lists. getCourseListRequest fetches one page for a
 * channel and sort order. isRefresh picks refresh, which replaces the list, or load, which appends
 * to it. isActive lets the presenter skip updates to a view that is no longer active.
 */
package com.sytanix.module.courses.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.courses.data.bean.CourseInfoBean;

import java.util.List;

/**
 * 分页课程列表：第一页交给 refresh，后面的页交给 load
 */
public interface CourseListContract {

    interface View extends BaseView<Presenter> {
        void refresh(List<CourseInfoBean> list);

        void load(List<CourseInfoBean> list);

        void showCourseListError();

        void showCourseListNormal();

        boolean isActive();
    }

    interface Presenter extends BasePresenter {
        /**
         * Pass isRefresh as true for the first page so the view replaces its list instead of
         * appending.
         */
        void getCourseListRequest(String channelId, String sort, int page, boolean isRefresh);
    }
}
