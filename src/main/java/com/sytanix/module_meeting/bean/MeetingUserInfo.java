/*
 * Only Total is read, and MeetingDetailActivity shows it as the attendee count.
 */
package com.sytanix.module_meeting.bean;

/**
 * 参会人员分页结果（Data）：总人数
 */
public class MeetingUserInfo {

    private int Total;

    public int getTotal() {
        return Total;
    }
}
