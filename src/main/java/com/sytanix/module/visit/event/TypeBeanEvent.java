/*
 * Message that LedgeItemSelectAdapter posts on EventBus, carrying the adapter's row number as type
 * and a snapshot of the options selected in that row.
 */
package com.sytanix.module.visit.event;

import com.sytanix.module.visit.bean.TypeBean;

import java.util.List;

/**
 * 台账登记的选项变化：type 1 为走访方式，其余为人员类别；列表是当前选中的项
 */
public class TypeBeanEvent {
    private int type;
    private List<TypeBean> typeBeanList;

    public TypeBeanEvent(int type, List<TypeBean> typeBeanList) {
        this.type = type;
        this.typeBeanList = typeBeanList;
    }

    public int getType() {
        return type;
    }

    public List<TypeBean> getTypeBeanList() {
        return typeBeanList;
    }
}
