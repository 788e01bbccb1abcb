/*
 * Helpers for request signing: a timestamp to the minute, a SHA-1 hex digest of a string, and a
 * hex dump of a string's UTF-8 bytes.
 */
package com.sytanix.module.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 接口签名用的摘要与编码
 */
public class EncryptionUtils {

    /**
     * 当前时间 yyyyMMddHHmm（同一分钟内两次取值相同）
     */
    public static String getSystemDateTime() {
        // Locale.CHINA keeps the digits ASCII; the time zone is the device default.
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new Date());
    }

    /**
     * 签名串（其中已含私钥）的 SHA-1 摘要，小写十六进制
     */
    public static String encodeHmacSHA1(String data) {
        try {
            // This is a plain SHA-1 of the UTF-8 bytes and no key is applied here, so the input
            // must already contain whatever secret the signature needs.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the result is always 40 lowercase hex characters;
                // byte -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 字符串的 UTF-8 字节转大写十六进制
     */
    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            // Writes two uppercase characters per byte: "A中" gives 41E4B8AD.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
