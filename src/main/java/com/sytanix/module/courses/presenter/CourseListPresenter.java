/*
 * Connects the course list view to a remote course data source and decides, for each request,
 * whether a loaded page replaces the shown list or is added after it. start() loads page 1 of
 * channel "0" with an empty filter as a refresh. The view calls getCourseListRequest itself for
 * pull-to-refresh and for further pages.
 */
package com.sytanix.module.courses.presenter;

import com.sytanix.module.courses.contract.CourseListContract;
import com.sytanix.module.courses.data.CourseDataSource;
import com.sytanix.module.courses.data.bean.CourseInfoBean;
import com.sytanix.module.courses.data.source.RemoteCourseDataSource;

import java.util.List;

public class CourseListPresenter implements CourseListContract.Presenter {

    private CourseListContract.View mView;

    private CourseDataSource mCourseDataSource;

    public CourseListPresenter(CourseListContract.View mView) {
        this.mView = mView;
        mCourseDataSource = new RemoteCourseDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        getCourseListRequest("0", "", 1, true);
    }

    @Override
    public void getCourseListRequest(String id, String filter, final int page, final boolean isRefresh) {
        mCourseDataSource.getCourseList(id, filter, page, new CourseDataSource.LoadCoursesCallback() {
            @Override
            public void onCourseLoaded(List<CourseInfoBean> channelInfoList) {
                if (isRefresh) {
                    mView.refresh(channelInfoList);
                } else {
                    mView.load(channelInfoList);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Reported on refresh and next page alike. After a failed next page the view keeps
                // the list already shown and steps its page back.
                mView.showCourseListError();
            }
        });
    }

}
