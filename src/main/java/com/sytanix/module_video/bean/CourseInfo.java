/*
 * Maps a course's name, teacher, description and node list. Being Serializable lets it travel in a
 * Bundle or an Intent extra.
 */
package com.sytanix.module_video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情及其章节
 */
public class CourseInfo implements Serializable {

    private String CourseName;
    private String TeacherName;
    private String Description;
    /**
     * This can be null or empty when the response has no nodes; PlayVideoActivity checks both
     * before auto-playing.
     */
    private List<NodeBean> NodeList;

    public String getCourseName() {
        return CourseName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getDescription() {
        return Description;
    }

    public List<NodeBean> getNodeList() {
        return NodeList;
    }
}
