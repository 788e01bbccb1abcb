/*
 * ViewPager with two independent switches: one blocks swipe paging by refusing touch handling, the
 * other makes the one-argument setCurrentItem jump without animation. Both start enabled, giving
 * normal ViewPager behaviour.
 */
package com.sytanix.module.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动与切页动画的 ViewPager。
 * setPagerEnabled(false)：手指左右滑动不再翻页（子 View 仍能收到触摸）；
 * setScrollEnabled(false)：setCurrentItem(int)（如 TabLayout 点击）直接跳页，不做平滑滚动。
 */
public class NoScrollViewPager extends ViewPager {

    private boolean pagerEnabled = true;
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerEnabled(boolean enabled) {
        this.pagerEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touches pass on to the page's children instead of being taken for a
        // swipe.
        return pagerEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagerEnabled && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload is affected; calling setCurrentItem(item, smooth) directly keeps the
        // caller's own flag.
        super.setCurrentItem(item, scrollEnabled);
    }
}
