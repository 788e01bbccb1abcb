/*
 * ListView that always measures its height as the total of all rows, so inside a scrolling parent
 * it shows every item instead of scrolling on its own.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的列表：量出全部行的高度，放在 ScrollView 里时整体展开显示。
 */
public class NoScrollLiistView extends ListView {

    public NoScrollLiistView(Context context) {
        super(context);
    }

    public NoScrollLiistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollLiistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST + 足够大的高度：让 ListView 把所有行都量进去
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 keeps the size inside the 30 bits MeasureSpec leaves beside its
        // two mode bits; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
