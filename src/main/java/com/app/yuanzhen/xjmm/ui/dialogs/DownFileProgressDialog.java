/*
 * Shows download progress in a screen-wide dialog that a touch outside does not close. The caller
 * pushes each update through setProgress, which moves the bar, replaces the text and writes the
 * speed in whole kilobytes per second.
 */
package com.app.yuanzhen.xjmm.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.utils.DipUtil;

/**
 * 文件下载进度弹框：进度条、进度文字、下载速度
 */
public class DownFileProgressDialog extends Dialog {
    private ProgressBar down_progress;
    private TextView down_txt;// 进度文字
    private TextView down_speed;// 速度

    public DownFileProgressDialog(Context context) {
        super(context, R.style.mbasedialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_down_file_progress, null);
        down_progress = (ProgressBar) view.findViewById(R.id.down_progress);
        down_txt = (TextView) view.findViewById(R.id.down_txt);
        down_speed = (TextView) view.findViewById(R.id.down_speed);
        setCanceledOnTouchOutside(false);
        setContentView(view, new ViewGroup.LayoutParams(DipUtil.getWindowWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showDialog() {
        show();
    }

    /**
     * @param percent 0..100
     * @param text    进度文字
     * @param speed   每秒字节数
     */
    public void setProgress(int percent, String text, long speed) {
        down_progress.setProgress(percent);
        down_txt.setText(text);
        // Integer division drops the fraction: 2047 bytes per second shows as 1KB/s, and anything
        // below 1024 shows 0KB/s.
        down_speed.setText(speed / 1024 + "KB/s");
    }
}
