/*
 * Encodes bytes as Base64 on a single line, because NO_WRAP leaves out line breaks.
 */
package com.sytanix.module.main.facematch;

import android.util.Base64;

/**
 * 图片数据转 Base64（人脸接口的 image 参数）
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
