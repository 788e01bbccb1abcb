/*
 * Holds one plan row deserialized by field name from the list reply. It exposes the plan name, the
 * group name and the raw start and end date strings, through getters only.
 */
package com.sytanix.module_plan.bean;

import java.io.Serializable;

/**
 * 计划列表的一项，字段名与接口返回的 JSON 键一致（日期为 yyyy-MM-dd HH:mm:ss）
 */
public class PlanDataListInfo implements Serializable {
    private String Name;
    private String GroupName;
    private String StartDate;
    private String EndDate;

    public String getName() {
        return Name;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }
}
