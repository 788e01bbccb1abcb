/*
 * Declares loading one page of the user's courses by page, page size and type, answered with the
 * list, an error message, a typed failure or a no-data signal.
 */
package com.sytanix.module.me.model;

import com.sytanix.module.me.bean.CourseInfoBean;

import java.util.List;

public interface MyCourseDataSource {

    interface LoadMyCoursesCallback {

        void onMyCourseLoaded(List<CourseInfoBean> courses);

        void onMyCourseLoadedError(String msg);
        void onMyCourseLoadedFail(int type, String msg);

        void onDataNotAvailable();
    }

    void getMyCourseList(int page, int pageCount, int type, LoadMyCoursesCallback callback);
}
