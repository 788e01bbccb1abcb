/*
 * Holds one group of the function menu: a fixed title and its list of HomeEntrance items.
 */
package com.sytanix.module.home.data.bean;

import java.util.List;

/**
 * 功能菜单的一组：组名与其中的功能
 */
public class HomeFunctionInfo {

    private final String title;
    /**
     * The list is null until setList is called, so getList returns null for a group built from a
     * title alone.
     */
    private List<HomeEntrance> list;

    public HomeFunctionInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<HomeEntrance> getList() {
        return list;
    }

    public void setList(List<HomeEntrance> list) {
        this.list = list;
    }
}
