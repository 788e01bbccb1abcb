/*
 * Maps one course comment from server JSON: author, text, post date and a fractional score. All
 * fields are read-only.
 */
package com.sytanix.module_video.bean;

/**
 * 课程评论
 */
public class CourseCommentBean {

    private String UserName;
    private String Content;
    private String PostDate;
    private float Score;

    public String getUserName() {
        return UserName;
    }

    public String getContent() {
        return Content;
    }

    public String getPostDate() {
        return PostDate;
    }

    public float getScore() {
        return Score;
    }
}
