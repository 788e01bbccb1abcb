/*
 * A read-only member record. Being Serializable, it can be passed between screens in extras. All
 * fields, dates included, are plain strings.
 */
package com.sytanix.module.common.bean;

import java.io.Serializable;

/**
 * 党员列表中的一名党员
 */
public class PartyMemberBean implements Serializable {

    private String UserId;
    private String UserName;
    private String Sex;
    private String Identity;
    private String UserZW;
    private String GroupName;
    /**
     * Stored as text with no parsing, so comparing or sorting by it needs a conversion first.
     */
    private String JoinPartyDate;
    private String PresentAddress;

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getSex() {
        return Sex;
    }

    public String getIdentity() {
        return Identity;
    }

    public String getUserZW() {
        return UserZW;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getJoinPartyDate() {
        return JoinPartyDate;
    }

    public String getPresentAddress() {
        return PresentAddress;
    }
}
