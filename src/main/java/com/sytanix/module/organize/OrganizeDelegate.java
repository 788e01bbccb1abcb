/*
 * Application-level hook for the organize module: on create it registers a new OrganizeFragment
 * with the shared ViewManager; the other lifecycle callbacks do nothing.
 */
package com.sytanix.module.organize;

import android.support.annotation.Keep;

import com.sytanix.module.common.base.IApplicationDelegate;
import com.sytanix.module.common.base.ViewManager;

@Keep
public class OrganizeDelegate implements IApplicationDelegate {

    @Override
    public void onCreate() {
        // 2 is the organize module's slot
        ViewManager.getInstance().addFragment(2,OrganizeFragment.newInstance());
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
