/*
 * Declares an asynchronous course-detail request, keyed by course id and user id, that reports
 * either a raw list or a failure through a nested callback.
 */
package com.sytanix.module_video.listener;

import java.util.List;

public interface CourseDetailInterface{

    void CourseDetailListener(int courseId, int userId,getCoursesDetailCallback callback);

    interface getCoursesDetailCallback{
        void onGetCourseSuccess(List coursesList);
        void onLoadCourseDetailFailed();
    }
}
