/*
 * String helpers for null-safe text, blank checks and two-digit numbers.
 */
package com.app.yuanzhen.xjmm.utils;

public class StrUtil {

    public static String nullToStr(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static boolean isEmpty(String str) {
        // Because of the trim, a whitespace-only string counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 两位数字：5 得 "05"
     */
    public static String format2f(int num) {
        return String.format("%02d", num);
    }
}
