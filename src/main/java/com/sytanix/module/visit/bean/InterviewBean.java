/*
 * Serializable visit plan from the server, so it can be passed whole between screens as an intent
 * extra; all fields are read through getters, and none can be set here.
 */
package com.sytanix.module.visit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 走访计划，字段名与接口返回的 JSON 键一致；列表里的日期为 yyyy-MM-dd HH:mm:ss，详情里为 /Date(毫秒)/
 */
public class InterviewBean implements Serializable {
    private int Id;
    private String Title;
    private String InterviewDateStart;
    private String InterviewDateEnd;
    private String InterviewContent;
    private int InterviewCount;
    private int Status;
    private int RelatedMeCount;
    /**
     * The SMS flag is kept as text; the form treats only 1 as on.
     */
    private String SMSFlag;
    private List<UserName> UserNamedList;
    /**
     * Either list may be null; AddVisitPlainActivity checks both before reading them.
     */
    private List<Attach> AttachList;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getInterviewDateStart() {
        return InterviewDateStart;
    }

    public String getInterviewDateEnd() {
        return InterviewDateEnd;
    }

    public String getInterviewContent() {
        return InterviewContent;
    }

    public int getInterviewCount() {
        return InterviewCount;
    }

    public int getStatus() {
        return Status;
    }

    public int getRelatedMeCount() {
        return RelatedMeCount;
    }

    public String getSMSFlag() {
        return SMSFlag;
    }

    public List<UserName> getUserNamedList() {
        return UserNamedList;
    }

    public List<Attach> getAttachList() {
        return AttachList;
    }
}
