/*
 * At application start, registers the "me" fragment with the shared ViewManager. The other
 * lifecycle callbacks do nothing.
 */
package com.sytanix.module.me;

import android.support.annotation.Keep;

import com.sytanix.module.common.base.IApplicationDelegate;
import com.sytanix.module.common.base.ViewManager;

@Keep
public class MeDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        // 3: “我的”标签页位置
        ViewManager.getInstance().addFragment(3, MeFragment.newInstance());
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
