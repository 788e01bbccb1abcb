/*
 * Holds one party history figure with read-only fields. HisPersonAdapter reads Id, Name,
 * Description and Img, and the date-like fields stay unparsed strings.
 */
package com.sytanix.module.home.data.bean;

/**
 * 党史人物
 */
public class HisPersonInfo {

    private String Id;
    private String Name;
    private String Description;
    /**
     * This is a path relative to the server, not a full URL; HisPersonAdapter adds the prefix.
     */
    private String Img;
    private String Birthday;
    private String MemorialDay;
    private String Year;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getImg() {
        return Img;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getMemorialDay() {
        return MemorialDay;
    }

    public String getYear() {
        return Year;
    }
}

