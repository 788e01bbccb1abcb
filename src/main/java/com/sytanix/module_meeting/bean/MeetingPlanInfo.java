/*
 * Read-only plan entry for list rows; its Id is sent as the planId extra, and Theme fills the
 * title slot that MeetingInfo fills with MeetName.
 */
package com.sytanix.module_meeting.bean;

/**
 * 会议计划列表中的一项
 */
public class MeetingPlanInfo {

    private String Id;
    private String Theme;
    private String TypeName;
    private String RoomName;
    private String StartTime;

    public String getId() {
        return Id;
    }

    public String getTheme() {
        return Theme;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getStartTime() {
        return StartTime;
    }
}
