/*
 * Read-only ledger record decoded from the server, with getters and no setters. The admin list
 * adapter reads Id, name, age, occupation, PersonnelType and InterviewType, and shows
 * PersonnelType with its commas replaced by spaces.
 */
package com.sytanix.module.visit.bean;

/**
 * 台账（一次走访的记录），字段名与接口返回的 JSON 键一致；InterviewType 为逗号分隔的走访方式编号
 */
public class LedgeBean {
    private int Id;
    private String PersonnelName;
    /**
     * A plain int, so it defaults to 0 when never set.
     */
    private int Age;
    private String Sex;
    private String Mobile;
    private String Occupation;
    private String PersonnelType;
    /**
     * Codes 1 to 4 map to the four visit methods in LedgeAdminListAdapter; other tokens are not
     * shown there.
     */
    private String InterviewType;
    private String RecordDateStart;
    private String RecordDateEnd;
    private String RecordPerson;
    private String ReflectionSituation;
    private String ImplementSituation;
    private String InterviewContent;

    public int getId() {
        return Id;
    }

    public String getPersonnelName() {
        return PersonnelName;
    }

    public int getAge() {
        return Age;
    }

    public String getSex() {
        return Sex;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getOccupation() {
        return Occupation;
    }

    public String getPersonnelType() {
        return PersonnelType;
    }

    public String getInterviewType() {
        return InterviewType;
    }

    public String getRecordDateStart() {
        return RecordDateStart;
    }

    public String getRecordDateEnd() {
        return RecordDateEnd;
    }

    public String getRecordPerson() {
        return RecordPerson;
    }

    public String getReflectionSituation() {
        return ReflectionSituation;
    }

    public String getImplementSituation() {
        return ImplementSituation;
    }

    public String getInterviewContent() {
        return InterviewContent;
    }
}
