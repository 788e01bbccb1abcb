/*
 * Holds one course channel. There are no setters, so values are only read here. ParentId links a
 * channel to its parent, and 0 marks a top-level channel.
 */
package com.sytanix.module.courses.data.bean;

/**
 * 课程频道：ParentId 为 0 的是顶层频道
 */
public class CourseChannelBean {

    private int ChannelId;
    private int ParentId;
    private String ChannelName;

    public int getChannelId() {
        return ChannelId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getChannelName() {
        return ChannelName;
    }
}
