/*
 * Narrows TabLayout tab views, and with them the underline indicator, by reaching the layout's
 * private tab strip through reflection and giving every tab an equal weighted width with fixed
 * side margins.
 */
package com.sytanix.module.common.widget;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * TabLayout 指示器宽度：给每个 Tab 左右加外边距，底部指示线随之变短。
 */
public class TabLayoutMethod {

    /**
     * 通过反射取 TabLayout 的私有 mTabStrip（design 27.0.2 的字段名），
     * 每个 Tab 等分宽度，左右外边距为 leftDip / rightDip（dp）。
     * 取不到字段（其他版本的 design 库）时不做任何修改。
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs == null) {
            return;
        }
        LinearLayout llTab;
        try {
            // Any failure to read or cast the field leaves the tabs untouched.
            Field tabStrip = TabLayout.class.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
            return;
        }
        if (llTab == null) {
            return;
        }

        // dp are converted with the system display metrics and truncated: 10 dp at density 3 gives
        // 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so only the margins set below separate the tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among the tabs, each then
            // inset by its margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
