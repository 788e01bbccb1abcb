/*
 * Holds a total evaluation count and one list of CourseEvaluateBean; it has no accessors.
 */
package com.sytanix.module_video.bean;

import java.util.List;

/**
 * 课程评价列表：总数与当前页
 */
public class CourseEvaInfo {

    private int TotalCount;
    private List<CourseEvaluateBean> List;
}
