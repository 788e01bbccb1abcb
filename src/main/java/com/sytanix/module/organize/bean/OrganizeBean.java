/*
 * Holds one group record from the server's group list: its id, name and child count, plus a
 * gridding group id and name. The field names are spelled exactly like the JSON keys in the sample
 * comment below, including the capital first letter.
 */
package com.sytanix.module.organize.bean;

import java.io.Serializable;

public class OrganizeBean implements Serializable {

    /**
     * ChildCount : 19
     * UserGroupId : 8
     * UserGriddingGroupId : 0
     * UserGriddingGroupName : null
     * UserGroupName : 市委组织部
     */

    private int ChildCount;
    private int UserGroupId;
    /**
     * May stay null: the sample record carries a null gridding group name.
     */
    private String UserGriddingGroupName;
    public int getUserGriddingGroupId() {
        return UserGriddingGroupId;
    }

    public void setUserGriddingGroupId(int userGriddingGroupId) {
        UserGriddingGroupId = userGriddingGroupId;
    }

    public String getUserGriddingGroupName() {
        return UserGriddingGroupName;
    }

    public void setUserGriddingGroupName(String userGriddingGroupName) {
        UserGriddingGroupName = userGriddingGroupName;
    }

    /**
     * Stays 0 when the record has no gridding group, as in the sample.
     */
    private int UserGriddingGroupId;
    private String UserGroupName;

    /**
     * Sets only the id and name, so ChildCount and the gridding id stay 0 and the gridding name
     * stays null.
     */
    public OrganizeBean(int UserGroupId, String UserGroupName){
        this.UserGroupId=UserGroupId;
        this.UserGroupName=UserGroupName;
    }
    public OrganizeBean(){

    }

    public int getChildCount() {
        return ChildCount;
    }

    public void setChildCount(int ChildCount) {
        this.ChildCount = ChildCount;
    }

    public int getUserGroupId() {
        return UserGroupId;
    }

    public void setUserGroupId(int UserGroupId) {
        this.UserGroupId = UserGroupId;
    }

    public String getUserGroupName() {
        return UserGroupName;
    }

    public void setUserGroupName(String UserGroupName) {
        this.UserGroupName = UserGroupName;
    }

    @Override
    public String toString() {
        // Only UserGroupName is quoted, so a null gridding name prints as the bare word null.
        return "OrganizeBean{" +
                "ChildCount=" + ChildCount +
                ", UserGroupId=" + UserGroupId +
                ", UserGriddingGroupId=" + UserGriddingGroupId +
                ", UserGriddingGroupName=" + UserGriddingGroupName +
                ", UserGroupName='" + UserGroupName + '\'' +
                '}';
    }
}
