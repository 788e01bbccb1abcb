/*
 * Application-level hook for the message module: onCreate registers a newly built
 * MessageListFragment with the shared ViewManager, and the other three lifecycle callbacks do
 * nothing; @Keep stops code shrinking from removing or renaming it.
 */
package com.sytanix.module_news;

import android.support.annotation.Keep;

import com.sytanix.module.common.base.IApplicationDelegate;
import com.sytanix.module.common.base.ViewManager;
import com.sytanix.module_news.fragment.MessageListFragment;

/**
 * 消息中心
 */
@Keep
public class MessageDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        ViewManager.getInstance().addFragment(1, MessageListFragment.newInstance());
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
