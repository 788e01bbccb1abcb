/*
 * A module hook for application lifecycle events. On create it registers the home fragment with
 * ViewManager, and the other callbacks do nothing.
 */
package com.sytanix.module.home;

import android.support.annotation.Keep;

import com.sytanix.module.common.base.IApplicationDelegate;
import com.sytanix.module.common.base.ViewManager;

/**
 * Keeps this class from being removed or renamed by code shrinking, since nothing here references
 * it directly.
 */
@Keep
public class HomeDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        // 0: “首页”标签页位置
        ViewManager.getInstance().addFragment(0, HomeFragment.newInstance());
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
