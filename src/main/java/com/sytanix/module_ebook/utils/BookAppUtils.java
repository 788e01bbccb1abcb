/*
 * Stores the application context from whatever context init receives, so the static field does not
 * hold an activity.
 */
package com.sytanix.module_ebook.utils;

import android.content.Context;

/**
 * 电子书模块的全局 Context，在 Application 创建时 init
 */
public class BookAppUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
