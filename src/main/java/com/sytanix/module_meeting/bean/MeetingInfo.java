/*
 * Read-only meeting data for list rows; the string Id becomes the meetId extra that opens
 * MeetingDetailActivity in meeting mode, and the other fields fill the row text.
 */
package com.sytanix.module_meeting.bean;

/**
 * 会议列表中的一个会议
 */
public class MeetingInfo {

    private String Id;
    private String MeetName;
    private String TypeName;
    private String RoomName;
    private String StartTime;

    public String getId() {
        return Id;
    }

    public String getMeetName() {
        return MeetName;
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
