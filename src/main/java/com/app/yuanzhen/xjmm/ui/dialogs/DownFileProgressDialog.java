package com.app.yuanzhen.xjmm.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.utils.DipUtil;

import java.util.Locale;

/**
 * 文件下载进度弹框：进度条、进度文字、下载速度
 */
public class DownFileProgressDialog extends Dialog {
    private Context mContext;
    private View dialogView = null;
    private ProgressBar down_progress;
    private TextView down_txt;// 进度文字
    private TextView down_speed;// 速度

    public DownFileProgressDialog(Context context) {
        super(context, R.style.mbasedialog_style);
        mContext = context;
        initView();
    }

    private void initView() {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_down_file_progress, null);
        down_progress = (ProgressBar) dialogView.findViewById(R.id.down_progress);
        down_txt = (TextView) dialogView.findViewById(R.id.down_txt);
        down_speed = (TextView) dialogView.findViewById(R.id.down_speed);
        down_progress.setMax(100);

        // 点击外部不关闭
        this.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = DipUtil.getWindowWidth(mContext);
        this.getWindow().setGravity(Gravity.CENTER);
        this.addContentView(dialogView, linearParams);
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
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        down_progress.setProgress(percent);
        down_txt.setText(text);
        down_speed.setText(formatSpeed(speed));
    }

    /**
     * 速度文字：不足 1MB/s 显示 KB/s，如 "128KB/s"
     */
    private String formatSpeed(long speed) {
        if (speed < 0) {
            speed = 0;
        }
        if (speed >= 1024L * 1024L) {
            return String.format(Locale.getDefault(), "%.1fMB/s", speed / (1024f * 1024f));
        }
        return (speed / 1024L) + "KB/s";
    }
}
