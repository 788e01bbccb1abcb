/*
 * Gets the device MAC address: first the hardware address of the wlan0 interface, then the Wi-Fi
 * connection info, and otherwise the fixed UNKNOWN string.
 */
package com.sytanix.module.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备 MAC 地址（登录时上报）
 */
public class MacUtil {

    private static final String UNKNOWN = "02:00:00:00:00:00";

    public static String getAdresseMAC(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only wlan0 is used; other interfaces, and interfaces without an address, are
                // skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits plus a colon, and the last colon
                    // is cut off, so bytes 0A 1B give "0A:1B". An empty address makes substring
                    // throw, and the catch sends that case to the fallback.
                    sb.append(String.format("%02X:", b));
                }
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception ignored) {
        }
        // Any failure above, or no wlan0, falls through to WifiManager; its address is returned if
        // present, otherwise UNKNOWN.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info != null && info.getMacAddress() != null ? info.getMacAddress() : UNKNOWN;
    }
}
