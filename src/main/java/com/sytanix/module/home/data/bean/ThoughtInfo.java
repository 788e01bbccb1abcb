/*
 * Holds one thought report with read-only fields. Month and Day are ints kept next to the full
 * CreateDate string.
 */
package com.sytanix.module.home.data.bean;

/**
 * 思想汇报
 */
public class ThoughtInfo {

    private String Id;
    private String Title;
    private String CreateDate;
    private int Month;
    private int Day;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getMonth() {
        return Month;
    }

    public int getDay() {
        return Day;
    }
}

