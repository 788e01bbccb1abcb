/*
 * A list row whose last child slides left over its first child, plus a RecyclerView touch listener
 * that drives the slide. On ACTION_DOWN the listener picks the row under the finger, closes every
 * other swipe row in view, and records the start point and that row's current offset. Once a move
 * passes the touch slop and is more horizontal than vertical, it claims the gesture. Later moves
 * shift the content by the finger's travel, clamped to the menu width, and release snaps the row
 * fully open or closed.
 */
package com.sytanix.module.me.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可左滑的列表行：第一个子 View 是靠右的菜单，最后一个子 View 是盖在上面的内容；
 * 内容左移菜单的宽度即露出菜单。手势由列表上的 OnSwipeItemTouchListener 处理。
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        return getChildAt(0).getWidth();
    }

    /**
     * Clamps to [-menuWidth, 0]: with a 200px menu, x = -250 gives -200 and x = 30 gives 0, so the
     * content never moves right or past the menu.
     */
    void moveTo(float x) {
        content().setTranslationX(Math.max(-menuWidth(), Math.min(0, x)));
    }

    public void close() {
        content().setTranslationX(0);
    }

    /**
     * 列表的触摸监听：横向滑动一行时拦截，松手时过半则展开菜单，否则收起；按下别的行时收起已展开的行
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout target;
        private float downX, downY, startX;
        private boolean swiping;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        if (rv.getChildAt(i) instanceof SwipeItemLayout && rv.getChildAt(i) != target) {
                            ((SwipeItemLayout) rv.getChildAt(i)).close();
                        }
                    }
                    downX = e.getX();
                    downY = e.getY();
                    // Starting from the row's current offset lets a drag on an already open row
                    // continue from -menuWidth instead of jumping back to 0.
                    startX = target == null ? 0 : target.content().getTranslationX();
                    swiping = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    if (target != null && !swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        swiping = true;
                        // Keeps the RecyclerView's parent from intercepting the rest of this
                        // gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
            // Returning true routes the following events of this gesture to onTouchEvent.
            return swiping;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (target == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    target.moveTo(startX + e.getX() - downX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps at half the menu width: with a 200px menu, an offset of -120 opens to
                    // -200, and -80 closes to 0.
                    target.moveTo(target.content().getTranslationX() < -target.menuWidth() / 2f ? -target.menuWidth() : 0);
                    swiping = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
