/*
 * An immutable tag that holds only a channel name, set once in the constructor.
 */
package com.sytanix.module.home.data.bean;

/**
 * 首页文章栏目标签
 */
public class CourseChannelBean {

    private final String ChannelName;

    public CourseChannelBean(String channelName) {
        ChannelName = channelName;
    }

    public String getChannelName() {
        return ChannelName;
    }
}
