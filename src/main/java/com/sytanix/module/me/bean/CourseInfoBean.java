package com.sytanix.module.me.bean;

/**
 * 我的课程：与课程模块的课程信息相同（字段见 courses.data.bean.CourseInfoBean）
 */
public class CourseInfoBean extends com.sytanix.module.courses.data.bean.CourseInfoBean {
}
