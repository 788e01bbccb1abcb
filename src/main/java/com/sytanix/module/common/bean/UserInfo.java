/*
 * Holds one user's profile as read-only values: every field is a String except the boolean Admin,
 * and the class has no logic beyond its getters and one setter.
 */
package com.sytanix.module.common.bean;

/**
 * 用户信息（登录与用户资料接口返回的 Data）
 */
public class UserInfo {

    /**
     * Nothing in the class assigns these fields except setSign. Unless they are filled from
     * outside its methods, every String reads null and Admin reads false.
     */
    private String UserAccount;
    private String Sign;
    private String Mobile;
    private String GroupName;
    /**
     * Integral, like the Is... and ...Flag fields below, is kept as text rather than a number or
     * boolean. Callers must parse or compare the string themselves and allow for null.
     */
    private String Integral;
    private String IsFaceRegister;
    private String UserId;
    private String ProductCredit;
    private String Username;
    private String Identity;
    private String GroupId;
    private String GriddingGroupId;
    private String GriddingGroupName;
    private String Email;
    private String Roles;
    private String UserPhoto;
    /**
     * The underscore in this field name is carried into its getter, getContrast_Photo, so renaming
     * one without the other breaks the pairing that every other field keeps.
     */
    private String Contrast_Photo;
    private String FaceToken;
    private String IsSignIn;
    private String UserZW;
    private String Sex;
    private String From;
    private String DegreeName;
    private String JoinPartyDate;
    private String CorrectionDate;
    private String IsFloating;
    private String HomeAddress;
    private String Party;
    private String Birthday;
    private String MaritalStatus;
    private String Nation;
    private String DisabilityFlag;
    private String MinimumLivingFlag;
    private String PresentAddress;
    private String IdCard;
    /**
     * Admin is the only primitive field, so its getter returns false, never null, when no value
     * was set.
     */
    private boolean Admin;

    public String getUserAccount() {
        return UserAccount;
    }

    public String getSign() {
        return Sign;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getIntegral() {
        return Integral;
    }

    public String getIsFaceRegister() {
        return IsFaceRegister;
    }

    public String getUserId() {
        return UserId;
    }

    public String getProductCredit() {
        return ProductCredit;
    }

    public String getUsername() {
        return Username;
    }

    public String getIdentity() {
        return Identity;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getGriddingGroupId() {
        return GriddingGroupId;
    }

    public String getGriddingGroupName() {
        return GriddingGroupName;
    }

    public String getEmail() {
        return Email;
    }

    public String getRoles() {
        return Roles;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public String getContrast_Photo() {
        return Contrast_Photo;
    }

    public String getFaceToken() {
        return FaceToken;
    }

    public String getIsSignIn() {
        return IsSignIn;
    }

    public String getUserZW() {
        return UserZW;
    }

    public String getSex() {
        return Sex;
    }

    public String getFrom() {
        return From;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public String getJoinPartyDate() {
        return JoinPartyDate;
    }

    public String getCorrectionDate() {
        return CorrectionDate;
    }

    public String getIsFloating() {
        return IsFloating;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public String getParty() {
        return Party;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public String getNation() {
        return Nation;
    }

    public String getDisabilityFlag() {
        return DisabilityFlag;
    }

    public String getMinimumLivingFlag() {
        return MinimumLivingFlag;
    }

    public String getPresentAddress() {
        return PresentAddress;
    }

    public String getIdCard() {
        return IdCard;
    }

    /**
     * The getter is named getAdmin rather than isAdmin, so callers must use this exact name.
     */
    public boolean getAdmin() {
        return Admin;
    }

    /**
     * Sign is the only field with a setter, so it is the only value that can change through the
     * class's own methods after the object is filled.
     */
    public void setSign(String sign) {
        Sign = sign;
    }
}
