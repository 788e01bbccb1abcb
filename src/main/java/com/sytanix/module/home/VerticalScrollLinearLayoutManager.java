/*
 * A LinearLayoutManager whose canScrollVertically always returns false, so a RecyclerView laid out
 * with it never scrolls vertically by itself; the constructors only pass their arguments on to the
 * superclass.
 */
package com.sytanix.module.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * 使item 不垂直滚动
 */
public class VerticalScrollLinearLayoutManager extends LinearLayoutManager {
    public VerticalScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public VerticalScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public VerticalScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false makes the RecyclerView ignore vertical drags, so rows beyond its height are
     * not reachable by scrolling this list.
     */
    @Override public boolean canScrollVertically() {
        return false;
    }
}
