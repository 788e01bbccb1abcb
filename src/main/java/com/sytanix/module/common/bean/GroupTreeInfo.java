/*
 * A read-only tree node linked to its parent by ParentId; no code in this class assigns its
 * fields.
 */
package com.sytanix.module.common.bean;

/**
 * 组织树的节点
 */
public class GroupTreeInfo {

    private int GroupId;
    private int ParentId;
    private String Name;

    public int getGroupId() {
        return GroupId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getName() {
        return Name;
    }
}
