/*
 * Wraps one channel ID string, readable and writable through the public field or its getter and
 * setter.
 */
package com.sytanix.module.courses.data.bean;

public class MessageEvent {
    //频道 ID
    public String mCurrentChannelID;

    public MessageEvent(String string) {
        this.mCurrentChannelID = string;
    }

    public String getmCurrentChannelID() {
        return mCurrentChannelID;
    }

    public void setmCurrentChannelID(String mCurrentChannelID) {
        this.mCurrentChannelID = mCurrentChannelID;
    }
}
