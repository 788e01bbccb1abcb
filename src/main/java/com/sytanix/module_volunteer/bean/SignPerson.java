/*
 * Holds one sign-in record parsed from server JSON; ActiveSignAdapter shows all four values, with
 * GroupName in the row's text line.
 */
package com.sytanix.module_volunteer.bean;

/**
 * 活动的一位签到人员
 */
public class SignPerson {

    private String UserName;
    private String UserPhoto;
    private String GroupName;
    private String CreateDate;

    public String getUserName() {
        return UserName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
