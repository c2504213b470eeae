/*
 * Static helpers that check for and launch installed apps, copy text to the clipboard and build
 * two-colored HTML text.
 */
package com.app.yuanzhen.xjmm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.Spanned;

public class CommonUtil {

    /**
     * 应用是否已安装
     */
    public static boolean isApplicationAvilible(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            // getPackageInfo throws for an unknown package, so reaching this line means the
            // package is installed.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用
     */
    public static void openApplication(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // With no launch intent (package absent or without a launcher activity), nothing happens.
        // NEW_TASK lets a non-Activity context start it.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 复制到剪切板
     */
    public static void Copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 两段不同颜色的文字
     */
    public static Spanned getHtmlFromStrs(String label, String labelColor, String value, String valueColor) {
        // A null label or value becomes empty text, and both are HTML-escaped, so only the color
        // strings reach the markup unescaped.
        return Html.fromHtml("<font color='" + labelColor + "'>" + Html.escapeHtml(StrUtil.nullToStr(label)) + "</font>"
                + "<font color='" + valueColor + "'>" + Html.escapeHtml(StrUtil.nullToStr(value)) + "</font>");
    }
}
