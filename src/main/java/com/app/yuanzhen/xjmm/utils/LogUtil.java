/*
 * Writes error messages under one tag, turning null into an empty message.
 */
package com.app.yuanzhen.xjmm.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "xjmm";

    public static void e(String msg) {
        Log.e(TAG, StrUtil.nullToStr(msg));
    }
}
