/*
 * Builds one equal-width tab per TabBean and ties the row to a MyViewPager in both directions. A
 * tab click only moves the pager. The pager's page-selected listener then calls select, which
 * updates currentIndex and the checked style of every tab. Because the row is driven only by page
 * changes, anything that changes the page keeps the index and styling in step.
 */
package com.sytanix.module_plan.view.tabindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排等宽的标签，跟随 ViewPager：点标签翻到那一页；当前序号随翻页更新，
 * 所以标签的点击换成别的监听后，只要仍翻页，序号和样式也跟着变
 */
public class EasyIndicator extends LinearLayout {
    /**
     * Used until setConfig is called; a new config only reaches tabs created by a later
     * setTabAndViewPager, because each TabView keeps the config it was built with.
     */
    private TabConfig config = new TabConfig.Builder().builder();
    private final List<View> childViews = new ArrayList<>();
    private int currentIndex;

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setConfig(TabConfig config) {
        this.config = config;
    }

    public void setTabAndViewPager(ArrayList<TabBean> tabs, final MyViewPager viewPager) {
        // Clearing both the views and childViews lets setTabAndViewPager be called again with a
        // new tab list without leaving stale tabs behind.
        removeAllViews();
        childViews.clear();
        for (int i = 0; i < tabs.size(); i++) {
            TabView tabView = new TabView(getContext(), i, config);
            tabView.setText(tabs.get(i).getName());
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(((TabView) v).getIndex());
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. three tabs on a 300px row get
            // 100px each.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            childViews.add(tabView);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // onPageSelected does not fire for the page already showing, so the initial highlight is
        // set here from the pager's current item.
        select(viewPager.getCurrentItem());
    }

    /**
     * An index outside the tab range leaves every tab unchecked but is still stored in
     * currentIndex.
     */
    private void select(int index) {
        currentIndex = index;
        for (int i = 0; i < childViews.size(); i++) {
            ((TabView) childViews.get(i)).setChecked(i == index);
        }
    }

    public List<View> getChildViews() {
        return childViews;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
