/*
 * One grid group. Its id and child count are fixed at construction, and only the name can change.
 */
package com.sytanix.module.common.bean;

/**
 * 网格
 */
public class GriddingGroupInfo {

    private int UserGriddingGroupId;
    private String UserGriddingGroupName;
    /**
     * GriddingGroupAdapter shows a drill-down arrow when this is above zero.
     */
    private int ChildCount;

    public GriddingGroupInfo(int userGriddingGroupId, String userGriddingGroupName, int childCount) {
        UserGriddingGroupId = userGriddingGroupId;
        UserGriddingGroupName = userGriddingGroupName;
        ChildCount = childCount;
    }

    public int getUserGriddingGroupId() {
        return UserGriddingGroupId;
    }

    public String getUserGriddingGroupName() {
        return UserGriddingGroupName;
    }

    public void setUserGriddingGroupName(String userGriddingGroupName) {
        this.UserGriddingGroupName = userGriddingGroupName;
    }

    public int getChildCount() {
        return ChildCount;
    }
}
