/*
 * Returns a device identifier, preferring the IMEI and falling back to ANDROID_ID; it never
 * returns null.
 */
package com.sytanix.module_video.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识（登录状态检查时上报）：IMEI，拿不到（无权限或新系统）时用 ANDROID_ID
 */
public class ImeiUtils {

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null device id both fall through to the ANDROID_ID
            // fallback.
            String imei = tm == null ? null : tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException ignored) {
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string if ANDROID_ID is also unavailable.
        return id == null ? "" : id;
    }
}
