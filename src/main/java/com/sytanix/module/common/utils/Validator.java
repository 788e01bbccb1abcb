/*
 * Regex checks for form input: each method returns false for null and otherwise requires the whole
 * string to match one precompiled pattern.
 */
package com.sytanix.module.common.utils;

import java.util.regex.Pattern;

/**
 * 表单校验
 */
public class Validator {

    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /**
     * Either 17 digits followed by a digit or X/x, or exactly 15 digits; 16 digits fail both
     * branches.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    /**
     * Eleven digits, the first 1 and the second 3 through 9: 13800000000 passes, 12800000000
     * fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 是否全为汉字
     */
    public static boolean isvd(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /**
     * 身份证号：15 位数字，或 17 位数字加校验位
     */
    public static boolean isIDCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }

    /**
     * 大陆手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
