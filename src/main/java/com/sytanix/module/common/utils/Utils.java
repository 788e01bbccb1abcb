/*
 * Holds the application context in a static field that init sets and getContext and isAppDebug
 * read; getContext returns null until init has run.
 */
package com.sytanix.module.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 保存应用的 Context，供不带 Context 的工具方法使用；在 Application 创建时 init
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        // Storing the application context means the field never refers to the Activity or other
        // context passed in.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 是否为可调试的构建
     */
    public static boolean isAppDebug() {
        // Before init this returns false instead of throwing.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
