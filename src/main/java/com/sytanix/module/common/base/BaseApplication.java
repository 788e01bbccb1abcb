/*
 * Stores the running Application for static access and initialises Utils. It then builds each
 * module's delegate by reflection and forwards onCreate, onTerminate, onLowMemory and onTrimMemory
 * to them in list order.
 */
package com.sytanix.module.common.base;

import android.app.Application;
import android.util.Log;

import com.sytanix.module.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：初始化公共工具，并创建各模块的 IApplicationDelegate（模块互不依赖，按类名加载）
 */
public class BaseApplication extends Application {

    /**
     * 各模块的代理类名，顺序即创建顺序；缺少的模块跳过
     */
    private static final String[] MODULE_DELEGATES = {
            "com.sytanix.module.home.HomeDelegate",
            "com.sytanix.module_news.MessageDelegate",
            "com.sytanix.module.organize.OrganizeDelegate",
            "com.sytanix.module.me.MeDelegate",
    };

    private static BaseApplication sInstance;

    private final List<IApplicationDelegate> mAppDelegateList = new ArrayList<>();

    public static BaseApplication getIns() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Utils.init and the delegates run, so code they call can already use getIns().
        sInstance = this;
        Utils.init(this);
        for (String name : MODULE_DELEGATES) {
            // Each delegate needs a public no-argument constructor. A class absent from the build
            // throws ClassNotFoundException, which is logged and skipped.
            try {
                mAppDelegateList.add((IApplicationDelegate) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException e) {
                Log.w("BaseApplication", "module delegate not available: " + name);
            }
        }
        // Every delegate is created before any of them receives onCreate.
        for (IApplicationDelegate delegate : mAppDelegateList) {
            delegate.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationDelegate delegate : mAppDelegateList) {
            delegate.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationDelegate delegate : mAppDelegateList) {
            delegate.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationDelegate delegate : mAppDelegateList) {
            delegate.onTrimMemory(level);
        }
    }
}
