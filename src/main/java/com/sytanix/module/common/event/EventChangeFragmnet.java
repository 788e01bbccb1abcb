/*
 * Carries one public, mutable string that receivers read directly.
 */
package com.sytanix.module.common.event;

/**
 * 切换主界面标签页的事件，mCurrentChannelID 为标签页位置
 */
public class EventChangeFragmnet {

    public String mCurrentChannelID;

    public EventChangeFragmnet(String currentChannelID) {
        mCurrentChannelID = currentChannelID;
    }
}
