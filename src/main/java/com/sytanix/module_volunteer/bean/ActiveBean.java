/*
 * Holds one activity parsed from server JSON by JsonUitl; it has only getters, so its values come
 * from parsing alone.
 */
package com.sytanix.module_volunteer.bean;

/**
 * 一个活动：名称、封面、起止时间；详情里还有类型、地点、内容
 */
public class ActiveBean {

    /**
     * List taps pass this as the "ID" extra, and the sign list receives it as ActivityId.
     */
    private int Id;
    private String Name;
    private String CoverMap;
    private String StartDate;
    private String EndDate;
    private String TypeName;
    private String Address;
    private String Content;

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

    public String getTypeName() {
        return TypeName;
    }

    public String getAddress() {
        return Address;
    }

    public String getContent() {
        return Content;
    }
}
