/*
 * A filter option whose label is fixed at construction while its selected flag can be switched
 * later.
 */
package com.sytanix.module.common.bean;

/**
 * 筛选项
 */
public class ScreeningInfo {

    private String name;
    private boolean select;

    public ScreeningInfo(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean selectValue) {
        this.select = selectValue;
    }
}
