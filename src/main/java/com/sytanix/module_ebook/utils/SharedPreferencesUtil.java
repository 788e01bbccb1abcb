/*
 * Opens one named preferences file at init and keeps it in a static field. Calling init again
 * replaces the stored instance.
 */
package com.sytanix.module_ebook.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 电子书模块的本地设置，在 Application 创建时 init
 */
public class SharedPreferencesUtil {

    private static SharedPreferences sPrefs;

    public static void init(Context context, String prefsName, int mode) {
        sPrefs = context.getSharedPreferences(prefsName, mode);
    }
}
