package com.sytanix.module_volunteer.bean;

/**
 * 一个活动：名称、封面、起止时间
 */
public class ActiveBean {

    private int Id;
    private String Name;
    private String CoverMap;
    private String StartDate;
    private String EndDate;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }
}
