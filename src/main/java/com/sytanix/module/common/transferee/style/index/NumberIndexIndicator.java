/*
 * Shows a white "current/total" label at the top centre of the viewer. attach creates the label,
 * onShow registers a page listener and writes the first text, and onRemove unregisters it and
 * drops both references. update does nothing until both the label and the pager are set, and again
 * after onRemove.
 */
package com.sytanix.module.common.transferee.style.index;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytanix.module.common.transferee.style.IIndexIndicator;

/**
 * 顶部居中的 “当前/总数” 文字，例如 2/5。
 */
public class NumberIndexIndicator implements IIndexIndicator {

    private TextView numberTv;
    private ViewPager viewPager;
    /**
     * Kept as a field so the same instance can be removed in onRemove.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            update(position);
        }
    };

    @Override
    public void attach(FrameLayout parent) {
        // 24 dp converted to pixels for the top margin.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                parent.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.topMargin = margin;
        numberTv = new TextView(parent.getContext());
        numberTv.setTextColor(Color.WHITE);
        numberTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        parent.addView(numberTv, lp);
    }

    @Override
    public void onShow(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        update(viewPager.getCurrentItem());
    }

    /**
     * Positions are zero-based, so position 1 in a pager of 5 shows "2/5".
     */
    private void update(int position) {
        if (numberTv == null || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        numberTv.setText((position + 1) + "/" + count);
    }

    @Override
    public void onRemove() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = null;
        numberTv = null;
    }
}
