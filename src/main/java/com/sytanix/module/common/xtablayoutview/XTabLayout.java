/*
 * A horizontally scrolling row of text tabs that recolours the selected tab and draws an indicator
 * bar under it. Tabs are made with newTab and attached with addTab, which builds a TextView for
 * each tab and puts it in the inner TabStrip. A click, select or addTab all go through selectTab.
 * selectTab updates the colours, redraws the strip, centres the tab by scrolling and then notifies
 * the listeners. onMeasure gives every tab at least an equal share of the width, and
 * TabStrip.dispatchDraw paints the bar under whichever tab selectedTab points to.
 */
package com.sytanix.module.common.xtablayoutview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanix.module.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排可横向滚动的标签，选中的标签换色并在下面画指示条。
 * 标签少时平分宽度，放不下时可以横向滚动。第一个加入的标签自动选中。
 */
public class XTabLayout extends HorizontalScrollView {

    /**
     * Listener callbacks for selection changes. When the selection moves, onTabUnselected for the
     * old tab runs before onTabSelected for the new one. Tapping the tab that is already selected
     * calls only onTabReselected.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * 一个标签。
     */
    public static final class Tab {
        /**
         * Set by newTab and never cleared, so a tab stays tied to the layout that created it even
         * after removeAllTabs.
         */
        private XTabLayout parent;
        /**
         * The TextView built by addTab. It is null until the tab is added and again after
         * removeAllTabs, so setText only updates the screen while the tab is attached.
         */
        private TextView view;
        private CharSequence text;
        private Object tag;
        private int position = -1;

        /**
         * Private so tabs can only come from newTab, which sets parent.
         */
        private Tab() {
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        /** 在标签栏里的下标，未加入时为 -1 */
        public int getPosition() {
            return position;
        }

        /**
         * Routes through the owning layout's selectTab. It throws only when parent is missing,
         * which newTab never leaves it.
         */
        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.selectTab(this);
        }

        /**
         * Compares by identity with the layout's current selection, not by position.
         */
        public boolean isSelected() {
            return parent != null && parent.selectedTab == this;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Remembers the listener given to setOnTabSelectedListener so it can be taken back out of
     * listeners without touching the others.
     */
    private OnTabSelectedListener setListener;
    private final TabStrip strip;
    private Tab selectedTab;

    private int textColor;
    private int selectedTextColor;
    private float textSize;
    private final Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    /**
     * Zero means the indicator spans the full tab width. See TabStrip.dispatchDraw.
     */
    private int indicatorWidth;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the viewport width, so a few narrow tabs still fill the
        // row.
        setFillViewport(true);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XTabLayout);
        textColor = a.getColor(R.styleable.XTabLayout_xTabTextColor, Color.parseColor("#666666"));
        selectedTextColor = a.getColor(R.styleable.XTabLayout_xTabSelectedTextColor, Color.parseColor("#D7171F"));
        textSize = a.getDimension(R.styleable.XTabLayout_xTabTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        indicatorPaint.setColor(a.getColor(R.styleable.XTabLayout_xTabIndicatorColor, selectedTextColor));
        // The default height is 2dp converted to pixels, e.g. 6px at density 3.
        indicatorHeight = a.getDimensionPixelSize(R.styleable.XTabLayout_xTabIndicatorHeight, (int) (2 * density));
        indicatorWidth = a.getDimensionPixelSize(R.styleable.XTabLayout_xTabIndicatorWidth, 0);
        a.recycle();
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only binds the tab to this layout. It is not shown or counted until addTab is called.
     */
    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        return tab;
    }

    /**
     * 加到最后；是第一个标签时同时选中。
     */
    public void addTab(Tab tab) {
        // Selects the new tab only when the list was empty before it, so the first tab added
        // becomes selected.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(final Tab tab, boolean setSelected) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        // The position equals the index in tabs, because tabs are only appended here and all of
        // them are dropped together in removeAllTabs.
        tab.position = tabs.size();
        tabs.add(tab);
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(textColor);
        // The horizontal padding is 12dp on each side, in pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        tv.setText(tab.text);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tab.select();
            }
        });
        tab.view = tv;
        // The tab starts at wrap_content width. onMeasure later raises its minimum width to an
        // equal share of the row.
        strip.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (setSelected) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        // Returns null instead of throwing for an index out of range.
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    /**
     * Detaches the views and clears the selection without calling any listener. The Tab objects
     * keep parent, so they can be added again.
     */
    public void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.position = -1;
            tab.view = null;
        }
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
    }

    /**
     * 换掉之前用本方法设置的监听（addOnTabSelectedListener 加的不受影响）。
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // Only the listener from the previous call is removed; listeners added with
        // addOnTabSelectedListener stay.
        if (setListener != null) {
            listeners.remove(setListener);
        }
        setListener = listener;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets one callback per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Package-private entry for all selection changes. A null tab clears the selection, and
     * passing null when nothing is selected does nothing.
     */
    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            if (tab != null) {
                // Iterates over a copy so a listener may add or remove listeners during the
                // callback.
                for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                    l.onTabReselected(tab);
                }
            }
            return;
        }
        Tab old = selectedTab;
        selectedTab = tab;
        // Restyles every attached tab, not just the old and new ones, so the colours stay right
        // even after repeated selections.
        for (Tab t : tabs) {
            if (t.view != null) {
                t.view.setTextColor(t == tab ? selectedTextColor : textColor);
                t.view.setSelected(t == tab);
            }
        }
        // The indicator is drawn by the strip, so it must redraw to move the bar.
        strip.invalidate();
        scrollToTab(tab);
        // Listeners run only after the view state is updated, so getSelectedTabPosition already
        // returns the new tab inside the callbacks.
        if (old != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(old);
            }
        }
        if (tab != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabSelected(tab);
            }
        }
    }

    private void scrollToTab(final Tab tab) {
        if (tab == null || tab.view == null) {
            return;
        }
        // Posted so the scroll uses positions from a finished layout. A tab that was just added
        // has no left or width yet.
        post(new Runnable() {
            @Override
            public void run() {
                // The tab may have been removed by removeAllTabs before the post ran.
                if (tab.view != null) {
                    // Centres the tab in the viewport. For a tab at left 400 and width 100 in a
                    // view 300 wide, the target is 400 - (300 - 100) / 2 = 300.
                    smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 每个标签至少占平分的宽度，这样标签少时铺满整行
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = strip.getChildCount();
        if (width > 0 && count > 0) {
            // With 360px of inner width and 3 tabs, each tab gets a minimum of 120px. A wider
            // label keeps its own width and the row then scrolls.
            int min = width / count;
            for (int i = 0; i < count; i++) {
                // The cast holds because addTab puts only TextViews into the strip.
                TextView child = (TextView) strip.getChildAt(i);
                // The width is only set when it changed, so measuring does not keep asking for a
                // new layout.
                if (child.getMinWidth() != min) {
                    child.setMinWidth(min);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 放标签的一行，在选中的标签下面画指示条。
     */
    private class TabStrip extends LinearLayout {
        /**
         * Inner class so it can read the layout's selectedTab and indicator settings directly.
         */
        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips drawing by default, so this is needed for the draw callbacks,
            // which paint the bar, to run.
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The children are drawn first so the bar sits on top of the tab text area.
            super.dispatchDraw(canvas);
            if (selectedTab == null || selectedTab.view == null || indicatorHeight <= 0) {
                return;
            }
            View v = selectedTab.view;
            int left = v.getLeft();
            int right = v.getRight();
            // A narrower indicator is centred under the tab. For a tab at left 240 and width 120
            // with an indicator width of 20, left = 240 + 50 = 290 and right = 310. A width of
            // zero, or one at least as wide as the tab, uses the full tab width.
            if (indicatorWidth > 0 && indicatorWidth < v.getWidth()) {
                left += (v.getWidth() - indicatorWidth) / 2;
                right = left + indicatorWidth;
            }
            // The bar fills the bottom indicatorHeight pixels of the strip.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
