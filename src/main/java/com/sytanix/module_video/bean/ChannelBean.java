/*
 * Maps one series-course category from server JSON; only the name is exposed.
 */
package com.sytanix.module_video.bean;

/**
 * 系列课程的分类
 */
public class ChannelBean {

    private int ChannelId;
    private String ChannelName;

    public String getChannelName() {
        return ChannelName;
    }
}
