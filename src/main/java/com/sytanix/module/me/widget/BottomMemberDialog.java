/*
 * Subclass of BottomDialog that adds nothing of its own; it only overrides the fluent setters so
 * chained calls keep returning a BottomMemberDialog.
 */
package com.sytanix.module.me.widget;

import android.content.Context;

/**
 * 管理员的底部发布菜单，与 BottomDialog 相同
 */
public class BottomMemberDialog extends BottomDialog {

    public BottomMemberDialog(Context context) {
        super(context);
    }

    @Override
    public BottomMemberDialog layout(int layout) {
        super.layout(layout);
        return this;
    }

    @Override
    public BottomMemberDialog orientation(int orientation) {
        super.orientation(orientation);
        return this;
    }
}
