/*
 * Immutable service entry: display name and drawable resource id, both set in the constructor.
 */
package com.sytanix.module.me.bean;

/**
 * 个人中心服务入口：名称和图标
 */
public class PersonServiceBean {
    private String name;
    private int iconRes;

    public PersonServiceBean(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
