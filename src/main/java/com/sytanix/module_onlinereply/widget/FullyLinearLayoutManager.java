/*
 * Vertical LinearLayoutManager that reports it cannot scroll vertically, so the RecyclerView using
 * it does not scroll itself up or down.
 */
package com.sytanix.module_onlinereply.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖排、自身不滚动的布局管理器：列表按全部行的高度铺开，由外层一起滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
