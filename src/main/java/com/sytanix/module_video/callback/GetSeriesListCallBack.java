/*
 * Listener that receives a list of CourseInfo items together with an int total.
 */
package com.sytanix.module_video.callback;

import com.sytanix.module_video.bean.CourseInfo;

import java.util.List;

public interface GetSeriesListCallBack {

    //课程列表
    void onSeriesList(List<CourseInfo> courseList, int total);
}
