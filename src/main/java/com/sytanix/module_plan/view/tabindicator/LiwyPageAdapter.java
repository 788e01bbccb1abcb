/*
 * Serves the pages of a FragmentPagerAdapter from a caller-supplied list, in list order.
 */
package com.sytanix.module_plan.view.tabindicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 按顺序给出各页的 Fragment
 */
public class LiwyPageAdapter extends FragmentPagerAdapter {
    /**
     * The list is stored as passed, not copied, so getItem and getCount always reflect its current
     * contents.
     */
    private final ArrayList<Fragment> fragments;

    public LiwyPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
