/*
 * Adds a gap before every list item except the first and fills that gap with a solid colour.
 * getItemOffsets reserves the space and onDraw paints into it using the same position rule, so the
 * two must agree on which items get a divider. Orientation decides whether the gap sits above the
 * item or to its left.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：在相邻两项之间留出 dividerPx 的间隔，并用 color 填满。
 * orientation 与 LinearLayoutManager 相同：VERTICAL(1) 画横线，HORIZONTAL(0) 画竖线。
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * These mirror RecyclerView's constants, so the values match LinearLayoutManager orientations.
     */
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private final int dividerPx;
    private final Paint paint = new Paint();

    public CommItemDecoration(Context context, int orientation, int color, int dividerPx) {
        this.orientation = orientation;
        this.dividerPx = dividerPx;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** 纵向列表的分割线 */
    public static CommItemDecoration createVertical(Context context, int color, int dividerPx) {
        return new CommItemDecoration(context, VERTICAL, color, dividerPx);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 第一项前不留间隔，其余每项前留一条
        if (parent.getChildAdapterPosition(view) > 0) {
            if (orientation == VERTICAL) {
                outRect.set(0, dividerPx, 0, 0);
            } else {
                outRect.set(dividerPx, 0, 0, 0);
            }
        } else {
            // Position 0 and NO_POSITION (-1, as for a view being removed) land here with no gap.
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Same skip as getItemOffsets, so no bar is drawn where no gap was reserved.
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The bar ends at the item's top edge outside its margin and is shifted by
                // translation so it follows item animations; with top 200, no margin and dividerPx
                // 2 it spans y 198 to 200.
                int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                // Spans the inner width, leaving the parent's horizontal padding empty.
                c.drawRect(parent.getPaddingLeft(), bottom - dividerPx,
                        parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            } else {
                // The horizontal case mirrors this along x, ending at the item's left edge.
                int right = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
                c.drawRect(right - dividerPx, parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
