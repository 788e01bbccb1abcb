/*
 * Pairs a Presenter that issues channel and course list requests with a View that shows channels,
 * errors, and loaded or refreshed CourseInfo lists.
 */
package com.sytanix.module_video.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_video.bean.ChannelBean;
import com.sytanix.module_video.bean.CourseInfo;

import java.util.List;

public interface CourseListContract {

    interface Presenter extends BasePresenter {
        void getSeriesChannelRequest();
        /**
         * Each list request takes a Rows count and an isclear flag, while the View exposes
         * separate refresh and load methods for the rows it receives.
         */
        void getNewListRequest(int Rows, boolean isclear);
        void getCCtvReleaseRequest(int Rows, boolean isclear);
        void getIntellListRequest(int Rows, boolean isclear);
    }

    interface View extends BaseView<Presenter> {
        void showSeriesChannel(List<ChannelBean> data);
        void showCourseListError(String message);
        void load(List<CourseInfo> rows);
        void refresh(List<CourseInfo> rows);
    }

}
