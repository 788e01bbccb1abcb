/*
 * Draws a vertical wheel of adapter items with the middle row selected, and moves it by drag,
 * fling or tap. The position is initPosition plus totalScrollY divided by itemHeight. Touch
 * handling changes totalScrollY on the main thread, while inertia (started by scrollBy) and
 * snapping run as repeating tasks on one shared background thread and send messages to the
 * main-thread handler to redraw, snap and report. Drags and taps end in smoothScroll, which aligns
 * to the nearest row and then passes getCurrentItem to the OnItemSelectedListener.
 */
package com.sytanix.module.common.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sytanix.module.common.pickerview.adapter.WheelAdapter;
import com.sytanix.module.common.pickerview.listener.OnItemSelectedListener;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮：竖向排列的条目，中间一格是选中项。手指拖动、快速滑动（{@link LoopViewGestureListener}
 * 交给 {@link InertiaTimerTask} 减速）后自动对齐到最近的一格。
 * 位置用 initPosition（开始时居中的下标）加 totalScrollY（从那里滚过的距离）表示。
 */
public class WheelView extends View {

    /** 重画 */
    static final int MSG_INVALIDATE = 1000;
    /** 惯性滚动结束，对齐到最近一格 */
    static final int MSG_SMOOTH_SCROLL = 2000;
    /** 对齐结束，通知选中项 */
    static final int MSG_ITEM_SELECTED = 3000;

    /**
     * The view is this many rows tall; onDraw covers 4 rows each side of the middle so rows partly
     * in view are drawn while scrolling.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height is text size times this, e.g. 36px text gives 86.4px rows.
     */
    private static final float LINE_SPACING = 2.4f;

    /**
     * On the main looper so background tasks can ask for redraws, snapping and the selection
     * callback, which must run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_ITEM_SELECTED:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    private final GestureDetector gestureDetector;
    /** 所有滚轮共用的一个后台线程（守护线程，不挡住进程退出） */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "WheelView");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Volatile because both the main thread and the executor set and clear it; each new task
     * cancels the previous one, so a wheel runs at most one at a time.
     */
    private volatile ScheduledFuture<?> future;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;

    boolean isLoop = false;
    float itemHeight;
    int initPosition;
    /**
     * Positive values bring higher indices to the middle. Volatile because executor tasks write it
     * while the main thread reads it.
     */
    volatile float totalScrollY;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private float lastY;
    private float downY;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the text follow the user's font size setting.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        float textSize = 18 * density;
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.parseColor("#A8A8A8"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(Color.parseColor("#2A2A2A"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        // At least 1px wide so the lines stay visible at low density.
        paintLine.setStrokeWidth(Math.max(1, density));
        itemHeight = textSize * LINE_SPACING;
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the selected index when the new adapter still has it; e.g. index 30 with a new
        // 30-item adapter becomes 29, and an empty adapter gives 0.
        initPosition = Math.max(0, Math.min(initPosition, getItemsCount() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * 直接选中第 index 项（不动画，不回调）。
     */
    public final void setCurrentItem(int index) {
        // Stops a running fling or snap so it cannot move the wheel away from this index
        // afterwards.
        cancelFuture();
        int count = getItemsCount();
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        totalScrollY = 0;
        invalidate();
    }

    /**
     * 中间那一格的下标。
     */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // e.g. initPosition 5, totalScrollY 130 and itemHeight 80 give round(1.625) = 2, so index
        // 7. With looping and 10 items, -3 wraps to 7; without, it clamps to the ends.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        return index;
    }

    public void cancelFuture() {
        ScheduledFuture<?> f = future;
        if (f != null) {
            // false lets a step already running finish; only later runs are stopped.
            f.cancel(false);
            future = null;
        }
    }

    /**
     * 按快速滑动的速度惯性滚动。
     */
    protected final void scrollBy(float velocityY) {
        cancelFuture();
        // Starts at once and repeats every 5ms, replacing any running task.
        future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * 对齐到离当前位置最近的一格，然后通知选中项。
     */
    void smoothScroll() {
        cancelFuture();
        // The offset into the current row, always 0 to itemHeight even for negative scroll: with
        // itemHeight 80, -30 gives 50, more than half a row, so distance is +30 and the wheel ends
        // at 0; 130 also gives 50 and ends at 160.
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        float distance = offset > itemHeight / 2f ? itemHeight - offset : -offset;
        // Every 10ms until SmoothScrollTimerTask cancels itself.
        future = EXECUTOR.scheduleWithFixedDelay(new SmoothScrollTimerTask(distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    /**
     * 每次走剩余距离的十分之一（至少 1px），走完后发出选中消息。
     */
    final class SmoothScrollTimerTask extends TimerTask {
        private float remaining;

        SmoothScrollTimerTask(float distance) {
            remaining = distance;
        }

        @Override
        public void run() {
            // Within 1px the rest is applied exactly, then clamped, and the task stops itself. The
            // two messages run in order, so the listener sees the redrawn position.
            if (Math.abs(remaining) <= 1f) {
                totalScrollY += remaining;
                remaining = 0;
                clampScroll();
                cancelFuture();
                handler.sendEmptyMessage(MSG_INVALIDATE);
                handler.sendEmptyMessage(MSG_ITEM_SELECTED);
                return;
            }
            // e.g. 30px moves 3, then 2.7 and so on; once the step drops below 1px, the wheel
            // moves 1px per run.
            float step = remaining / 10f;
            if (Math.abs(step) < 1f) {
                step = Math.signum(remaining);
            }
            totalScrollY += step;
            remaining -= step;
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }
    }

    /** 非循环时不越过第一项和最后一项 */
    private void clampScroll() {
        // top centers item 0 and bottom centers the last item; e.g. initPosition 3, 10 items and
        // itemHeight 80 allow -240 to 480. For an empty adapter bottom stays 0.
        if (!isLoop) {
            float top = -initPosition * itemHeight;
            float bottom = Math.max(0, getItemsCount() - 1 - initPosition) * itemHeight;
            totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at seven rows unless the parent's spec limits it; with no width limit,
        // six text sizes are used.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (paintCenter.getTextSize() * 6);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, paintLine);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, paintLine);
        if (count == 0) {
            return;
        }
        // floor keeps remainder between 0 and itemHeight: with itemHeight 80 and totalScrollY -30,
        // steps is -1 and remainder 50, so item initPosition-1 is drawn 50px above the middle.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float remainder = totalScrollY - steps * itemHeight;
        int baseIndex = initPosition + steps;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Moves the baseline so the text is centered vertically on y.
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = baseIndex + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - remainder;
            // Only the row within half a row of the middle uses the dark center paint.
            boolean center = Math.abs(y - centerY) < half;
            canvas.drawText(getItemText(index), getWidth() / 2f, y + textOffset, center ? paintCenter : paintOuter);
        }
    }

    private String getItemText(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        // The label is appended to every item, not only the selected one.
        return label == null ? text : text + label;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; when it reports the event handled, no snap is
        // started here on up or cancel.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = downY = event.getRawY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over vertical drags on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates keep the drag steady even if the view moves on screen; dragging
                // up scrolls toward higher indices.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fling) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // 轻点上下方的条目：滚到那一格
                        float tapOffset = event.getY() - getHeight() / 2f;
                        // A tap that moved less than touchSlop and landed over half a row from the
                        // middle jumps by whole rows: 170px below with itemHeight 80 moves
                        // round(2.125) = 2 rows.
                        if (Math.abs(tapOffset) > itemHeight / 2f && Math.abs(event.getRawY() - downY) < touchSlop) {
                            totalScrollY += Math.round(tapOffset / itemHeight) * itemHeight;
                            clampScroll();
                        }
                    }
                    // Snapping also fires the selection callback, so a drag or tap always reports
                    // its result.
                    smoothScroll();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops background scrolling so it no longer posts to a detached view.
        cancelFuture();
    }
}
