/*
 * Adds end time and body text to the MeetingInfo fields for the meeting detail text.
 */
package com.sytanix.module_meeting.bean;

/**
 * 会议详情（整个响应体）
 */
public class MeetingDetailInfo extends MeetingInfo {

    private String EndTime;
    private String Content;

    public String getEndTime() {
        return EndTime;
    }

    public String getContent() {
        return Content;
    }
}
