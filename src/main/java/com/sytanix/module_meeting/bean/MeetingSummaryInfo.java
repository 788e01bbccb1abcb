/*
 * One meeting summary; unlike the other beans its Id is an int, passed as is to the summary detail
 * and delete requests.
 */
package com.sytanix.module_meeting.bean;

/**
 * 会议总结
 */
public class MeetingSummaryInfo {

    private int Id;
    private String Name;
    private String Content;
    private String RecordTime;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getContent() {
        return Content;
    }

    public String getRecordTime() {
        return RecordTime;
    }
}
