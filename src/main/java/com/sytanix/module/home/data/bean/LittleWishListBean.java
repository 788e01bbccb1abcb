/*
 * Holds one little wish. HomeDataSource returns this type both in wish lists and as a single wish
 * detail. The fields cover the requester, the claim and the score.
 */
package com.sytanix.module.home.data.bean;

/**
 * 微心愿
 */
public class LittleWishListBean {

    /**
     * This int id is the value that the detail, claim, complete, specified and score requests
     * take.
     */
    private int Id;
    private String Title;
    private String Describe;
    private String HomeAddress;
    private String UserName;
    private String Tel;
    private String UserId;
    private String CreateTime;
    /**
     * The status is kept twice: as a raw String code in Status and as display text in StatusName.
     */
    private String Status;
    private String StatusName;
    /**
     * ClaimUserId is an int while UserId is a String, so the two can't be compared directly.
     * ClaimUserId stays 0 if it is never assigned.
     */
    private int ClaimUserId;
    private String ClaimTime;
    private String ClaimUserName;
    private String ClaimUserMobile;
    /**
     * The score is a String, the same type that getLittleWishScore sends.
     */
    private String Score;
    private String GridLengthFlag;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescribe() {
        return Describe;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public String getUserName() {
        return UserName;
    }

    public String getTel() {
        return Tel;
    }

    public String getUserId() {
        return UserId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getStatus() {
        return Status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public int getClaimUserId() {
        return ClaimUserId;
    }

    public String getClaimTime() {
        return ClaimTime;
    }

    public String getClaimUserName() {
        return ClaimUserName;
    }

    public String getClaimUserMobile() {
        return ClaimUserMobile;
    }

    public String getScore() {
        return Score;
    }

    public String getGridLengthFlag() {
        return GridLengthFlag;
    }
}

