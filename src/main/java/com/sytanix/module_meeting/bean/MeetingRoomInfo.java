/*
 * Meeting place option; MeetingCreatePresenter maps its Id to its toString name for submission.
 */
package com.sytanix.module_meeting.bean;

/**
 * 会议地点：选择框中显示名称
 */
public class MeetingRoomInfo {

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
