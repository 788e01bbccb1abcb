/*
 * Lays children out left to right and starts a new line when the next child would overflow the
 * inner width. When collapsed, only the first two lines take space, and children on later lines
 * get an empty frame. onMeasure and onLayout use the same wrapping test, so their line counts
 * match. onMeasure also shows the target view whenever there are more than two lines, in both
 * states, and hides it otherwise. toggle flips state and requests a new layout.
 */
package com.sytanix.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式标签：子控件从左到右排，排不下换行。收起时只显示前 2 行，超出时显示目标控件（“更多”）。
 */
public class FlowLayout extends ViewGroup {

    private static final int FOLD_LINES = 2;

    private int alignByCenter;
    /**
     * Optional view outside this layout whose visibility is set while measuring; when it is null
     * that step is skipped.
     */
    private View targetView;
    /**
     * true：展开全部行
     */
    private boolean state;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 1：每行居中；其他：靠左
     */
    public void setAlignByCenter(int alignByCenter) {
        this.alignByCenter = alignByCenter;
        requestLayout();
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        requestLayout();
    }

    public void toggle() {
        state = !state;
        requestLayout();
    }

    public boolean isState() {
        return state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inner width after padding, used as the limit for wrapping.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no children there are no lines, so the target view is hidden and the height is just
        // the padding.
        int lines = getChildCount() > 0 ? 1 : 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A line wraps only when it already holds a child, so a child wider than maxWidth
            // still sits alone on its line. Example: with maxWidth 300 and five children each 120
            // wide and 40 high, the lines hold 2, 2 and 1 children. The collapsed height is 80 and
            // the expanded height 120, and lines ends at 3, so the target view is shown.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                // The line being closed adds its height only while expanded or while it is one of
                // the first two lines.
                if (state || lines <= FOLD_LINES) {
                    height += lineHeight;
                }
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line is still open after the loop, so its height is added here under the same
        // rule.
        if (state || lines <= FOLD_LINES) {
            height += lineHeight;
        }
        if (targetView != null) {
            int visibility = lines > FOLD_LINES ? View.VISIBLE : View.GONE;
            // setVisibility is called only on a real change, to avoid redundant updates from
            // inside measuring.
            if (targetView.getVisibility() != visibility) {
                targetView.setVisibility(visibility);
            }
        }
        // Width always takes the size from the spec. Height is the visible lines plus padding,
        // limited by resolveSize under an AT_MOST or EXACTLY spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        int lines = 0;
        while (start < getChildCount()) {
            // 取出一行
            int end = start;
            int lineWidth = 0;
            int lineHeight = 0;
            // Same wrap rule as onMeasure: the first child of a line is always taken, and each
            // later one only if it still fits.
            while (end < getChildCount() && (end == start || lineWidth + getChildAt(end).getMeasuredWidth() <= maxWidth)) {
                lineWidth += getChildAt(end).getMeasuredWidth();
                lineHeight = Math.max(lineHeight, getChildAt(end).getMeasuredHeight());
                end++;
            }
            lines++;
            // Lines after the second are hidden unless the layout is expanded.
            boolean shown = state || lines <= FOLD_LINES;
            // The centring offset is half the free space, clamped at 0 for a line wider than the
            // inner width.
            int left = getPaddingLeft() + (alignByCenter == 1 ? Math.max(0, (maxWidth - lineWidth) / 2) : 0);
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (shown) {
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    left += child.getMeasuredWidth();
                } else {
                    // Hidden children get an empty frame at the origin instead of being removed,
                    // so they keep their place in the child order.
                    child.layout(0, 0, 0, 0);
                }
            }
            // Hidden lines add no height, which matches the height computed in onMeasure.
            top += shown ? lineHeight : 0;
            start = end;
        }
    }
}
