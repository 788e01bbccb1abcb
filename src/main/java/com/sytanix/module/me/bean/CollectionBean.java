/*
 * Holds one favorite's id, title and date plus a local selection flag; the flag is transient, so
 * Java serialization skips it and each new instance starts unselected.
 */
package com.sytanix.module.me.bean;

/**
 * 我的收藏；selected 只在本地编辑时使用
 */
public class CollectionBean {
    private String Id;
    private String Title;
    private String CreateDate;
    private transient boolean selected;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
