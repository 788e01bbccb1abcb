/*
 * Holds one supplement plan row (id, name and content), filled from the reply by field name and
 * read through getters.
 */
package com.sytanix.module_plan.bean;

import java.io.Serializable;

/**
 * 补充计划列表的一项，字段名与接口返回的 JSON 键一致
 */
public class SupplementListInfo implements Serializable {
    private int Id;
    private String Name;
    private String Content;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getContent() {
        return Content;
    }
}
