/*
 * Node in the attendance-scope tree that can be either a group or a person, with TreeType choosing
 * which set of fields applies. Response data fills the fields, and TreeType is the only field with
 * a setter.
 */
package com.sytanix.module_meeting.bean;

/**
 * 选择参会范围的节点：TreeType 0 为组织（UserGroupId、UserGroupName），1 为人员（UserId、UserName、Account）
 */
public class TreeInfo {

    private String UserGroupId;
    private String UserGroupName;
    private String UserId;
    private String UserName;
    private String Account;
    private int TreeType;

    public void setTreeType(int treeType) {
        TreeType = treeType;
    }

    public String getUserGroupId() {
        return UserGroupId;
    }

    public String getUserGroupName() {
        return UserGroupName;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getAccount() {
        return Account;
    }

    /**
     * 组织显示组织名，人员显示姓名
     */
    @Override
    public String toString() {
        // Any TreeType other than 0, not only 1, is shown as a person.
        return TreeType == 0 ? UserGroupName : UserName;
    }
}
