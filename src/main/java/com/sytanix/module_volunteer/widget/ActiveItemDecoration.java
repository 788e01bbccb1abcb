/*
 * Gives every row, the last one included, a bottom offset of space pixels and leaves the other
 * sides as RecyclerView passes them in.
 */
package com.sytanix.module_volunteer.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 活动行下方留出 space 像素的间距
 */
public class ActiveItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ActiveItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
