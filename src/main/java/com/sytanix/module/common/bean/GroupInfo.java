/*
 * One organisation unit with a fixed id and child count and a name that can be changed.
 */
package com.sytanix.module.common.bean;

/**
 * 组织（部门）
 */
public class GroupInfo {

    private int UserGroupId;
    private String UserGroupName;
    /**
     * A value above zero makes GroupAdapter show the arrow.
     */
    private int ChildCount;

    public GroupInfo(int userGroupId, String userGroupName, int childCount) {
        UserGroupId = userGroupId;
        UserGroupName = userGroupName;
        ChildCount = childCount;
    }

    public int getUserGroupId() {
        return UserGroupId;
    }

    public String getUserGroupName() {
        return UserGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.UserGroupName = userGroupName;
    }

    public int getChildCount() {
        return ChildCount;
    }
}
