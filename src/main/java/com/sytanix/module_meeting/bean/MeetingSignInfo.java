/*
 * Sign-in option; MeetingDetailActivity signs in with the Id of the first one received.
 */
package com.sytanix.module_meeting.bean;

/**
 * 签到方式：选择框中显示名称
 */
public class MeetingSignInfo {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    @Override
    public String toString() {
        return Name;
    }
}
