/*
 * Read-only attendee data for MeetingSignListAdapter, which shows UserName and, when SignStatus is
 * "1", SignTime.
 */
package com.sytanix.module_meeting.bean;

/**
 * 参会人员及其签到状态（SignStatus 1 已签到）
 */
public class MeetJoinUserInfo {

    private String UserName;
    private String SignStatus;
    private String SignTime;

    public String getUserName() {
        return UserName;
    }

    public String getSignStatus() {
        return SignStatus;
    }

    public String getSignTime() {
        return SignTime;
    }
}
