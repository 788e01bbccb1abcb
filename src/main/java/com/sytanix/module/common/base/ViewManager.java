/*
 * A process-wide singleton that holds the main tab fragments by index and a list of open
 * activities, which BaseActivity adds itself to and removes itself from.
 */
package com.sytanix.module.common.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面各标签页的 Fragment（按位置存放）与已打开界面的管理
 */
public class ViewManager {

    private static final ViewManager INSTANCE = new ViewManager();

    private final Map<Integer, BaseFragment> mFragments = new HashMap<>();

    private final List<Activity> mActivities = new ArrayList<>();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    public void addFragment(int index, BaseFragment fragment) {
        // A second fragment at the same index replaces the first.
        mFragments.put(index, fragment);
    }

    public Map<Integer, BaseFragment> getAllFragment() {
        // Returns the live map, so changes made by the caller affect the stored fragments.
        return mFragments;
    }

    void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有界面，退出应用
     */
    public void exitApp(Context context) {
        // Loops over a copy so that removals from mActivities while screens finish cannot disturb
        // the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
