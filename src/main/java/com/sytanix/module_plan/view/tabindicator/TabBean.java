/*
 * Holds the title text of one tab, read by EasyIndicator when it creates the tabs.
 */
package com.sytanix.module_plan.view.tabindicator;

/**
 * 一个标签的标题
 */
public class TabBean {
    private String name;

    public TabBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
