/*
 * Serves a ViewPager's pages from two parallel lists, where the fragment and the title at the same
 * index form one page. The page count comes from the title list, so the fragment list must be at
 * least as long, or getItem hits an out-of-range index.
 */
package com.sytanix.module_onlinereply.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment的适配器
 */

public class FindAdapter extends FragmentPagerAdapter {


    private List<String> titleList;
    private List<Fragment> fragmentList;

    public FindAdapter(FragmentManager fm, List<String> list, List<Fragment> fragmenList) {
        super(fm);
        titleList = list;
        fragmentList = fragmenList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }


    @Override
    public int getCount() {
        return titleList.size();
    }


}
