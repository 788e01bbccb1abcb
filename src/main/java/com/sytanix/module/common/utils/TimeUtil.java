/*
 * Turns yyyy-MM-dd HH:mm:ss strings into epoch milliseconds and compares them with the current
 * clock. compareExamTime yields an exam status code and compareNowTime a has-it-arrived flag, and
 * both fall back to a neutral result when parsing fails.
 */
package com.sytanix.module.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间比较（时间格式 yyyy-MM-dd HH:mm:ss）
 */
public class TimeUtil {

    /**
     * A new formatter is made on each call, and a null argument surfaces as the
     * NullPointerException that both callers catch.
     */
    private static long parse(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    /**
     * 考试状态：-1 未开始，1 进行中，-2 已截止，0 时间无法解析
     */
    public static int compareExamTime(String startTime, String endTime) {
        try {
            long now = System.currentTimeMillis();
            // Start is checked before end, so with start 10:00 and end 09:00 a clock of 09:30
            // gives -1, not -2.
            if (now < parse(startTime)) {
                return -1;
            }
            return now > parse(endTime) ? -2 : 1;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 当前时间是否已到 time
     */
    public static boolean compareNowTime(String time) {
        try {
            return new Date().getTime() >= parse(time);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
