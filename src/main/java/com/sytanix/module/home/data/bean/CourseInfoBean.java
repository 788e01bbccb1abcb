/*
 * Holds one newest-course entry with read-only fields. Every field is a String, including the id
 * and click count, so numeric use needs parsing.
 */
package com.sytanix.module.home.data.bean;

/**
 * 首页最新课程
 */
public class CourseInfoBean {

    private String CourseId;
    private String CourseName;
    private String TeacherName;
    private String ClickCount;
    private String CourseImg;

    public String getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public String getCourseImg() {
        return CourseImg;
    }
}

