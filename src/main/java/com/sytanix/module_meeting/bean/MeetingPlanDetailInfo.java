/*
 * Extends the plan list fields with end time, content, contact name and phone, all of which
 * PlanView joins into the plan detail text.
 */
package com.sytanix.module_meeting.bean;

/**
 * 会议计划详情（整个响应体）
 */
public class MeetingPlanDetailInfo extends MeetingPlanInfo {

    private String EndTime;
    private String Content;
    private String Contacts;
    private String PhoneNum;

    public String getEndTime() {
        return EndTime;
    }

    public String getContent() {
        return Content;
    }

    public String getContacts() {
        return Contacts;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }
}
