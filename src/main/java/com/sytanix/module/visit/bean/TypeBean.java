/*
 * Mutable option whose select flag LedgeItemSelectAdapter flips in place; the label is fixed at
 * construction.
 */
package com.sytanix.module.visit.bean;

/**
 * 台账登记里可多选的一项（人员类别或走访方式）及其选中状态
 */
public class TypeBean {
    private String type;
    private boolean select;

    public TypeBean(String type, boolean select) {
        this.type = type;
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
