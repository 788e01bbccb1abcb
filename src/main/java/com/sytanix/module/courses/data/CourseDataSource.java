/*
 * Loads one page of courses for a channel and sort order, and reports through LoadCoursesCallback.
 * There is one success path and one no-data path.
 */
package com.sytanix.module.courses.data;

import com.sytanix.module.courses.data.bean.CourseInfoBean;

import java.util.List;

/**
 * 课程列表数据：按频道、排序字段分页
 */
public interface CourseDataSource {

    interface LoadCoursesCallback {
        void onCourseLoaded(List<CourseInfoBean> list);

        void onDataNotAvailable();
    }

    void getCourseList(String channelId, String sort, int page, LoadCoursesCallback callback);
}
