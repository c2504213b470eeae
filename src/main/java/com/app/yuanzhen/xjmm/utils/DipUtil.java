/*
 * Converts between dp and pixels using the display density, reads the screen width, and sets view
 * sizes.
 */
package com.app.yuanzhen.xjmm.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DipUtil {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 20dp at density 2.625 is 52.5,
        // and 52.5 + 0.5 truncates to 53.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setViewWidthHeightSame(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no params gets plain ViewGroup ones instead of a parent-specific type.
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        }
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
