// Stand-in for the QR scanner library (a camera device), not the real library.
package com.sytanix.module_scan.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 扫码库初始化：记录屏幕尺寸
 */
public class ZXingLibrary {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
