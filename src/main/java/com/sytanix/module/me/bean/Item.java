/*
 * Immutable entry of the bottom menu holding menu item id, title and icon, set once in the
 * constructor from an inflated MenuItem.
 */
package com.sytanix.module.me.bean;

import android.graphics.drawable.Drawable;

/**
 * 底部弹出菜单的一项（来自 menu 资源）
 */
public class Item {
    private int id;
    private String title;
    private Drawable icon;

    public Item(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
