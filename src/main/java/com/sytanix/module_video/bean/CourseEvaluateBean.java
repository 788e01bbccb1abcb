package com.sytanix.module_video.bean;

/**
 * 课程评价列表的一条（与 CourseCommentBean 同样的字段）
 */
public class CourseEvaluateBean extends CourseCommentBean {
}
