/*
 * Acts as one tab inside EasyIndicator and remembers its own position. It applies the TabConfig
 * text size on creation. setChecked swaps the text and background colors and triggers a redraw,
 * and onDraw adds the underline only while the tab is checked and showLine is set.
 */
package com.sytanix.module_plan.view.tabindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * EasyIndicator 里的一个标签：记住自己的序号，按 TabConfig 画常态或选中的样子（选中时底部有下划线）
 */
public class TabView extends AppCompatTextView {
    private final int index;
    private final TabConfig config;
    private final Paint linePaint = new Paint();
    private boolean checked;

    public TabView(Context context, int index, TabConfig config) {
        super(context);
        this.index = index;
        this.config = config;
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        // The underline uses the selected text color, so it always matches the checked tab's text.
        linePaint.setColor(ContextCompat.getColor(context, config.textColorSel));
        // Every tab starts unchecked; EasyIndicator then checks the pager's current page.
        setChecked(false);
    }

    public int getIndex() {
        return index;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
        setTextColor(ContextCompat.getColor(getContext(), checked ? config.textColorSel : config.textColorNor));
        setBackgroundColor(ContextCompat.getColor(getContext(), checked ? config.bgColorSel : config.bgColorNor));
        // invalidate forces onDraw to run again so the underline appears or disappears with the
        // new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked && config.showLine) {
            // The underline covers the middle half of the width at the bottom edge; for a 200x48
            // tab with lineHight 4, it spans x 50 to 150 and y 44 to 48.
            canvas.drawRect(getWidth() / 4f, getHeight() - config.lineHight, getWidth() * 3 / 4f, getHeight(), linePaint);
        }
    }
}
