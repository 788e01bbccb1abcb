/*
 * Meeting category option; MeetingCreatePresenter stores Id to name pairs from it for submission.
 */
package com.sytanix.module_meeting.bean;

/**
 * 会议类别：选择框中显示名称
 */
public class MeetingTypeInfo {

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
