/*
 * Builds a centered dialog from dialog_simple_view with a text body and one confirm button. Every
 * constructor stores the context and listener before calling initView. initView inflates the
 * layout, wires the button to this dialog's onClick and attaches the view, so the setters work
 * only after construction. A button tap calls the listener's onSure, but the dialog does not
 * dismiss itself, so the listener has to do that.
 */
package com.app.yuanzhen.xjmm.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.utils.DipUtil;

/**
 * 自定义弹框
 * 
 */
public class SimpleDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View dialogView = null;
    private TextView sure_btn;
    private TextView content;// 内容
    private SimpleDialogListener mSimpleDialogListener;
    private LinearLayout dialog_line;

    /**
     * Leaves the listener null, so the confirm button does nothing when tapped.
     */
    public SimpleDialog(Context context) {
        super(context, R.style.mbasedialog_style);
        mContext = context;
        initView();
    }

    /**
     * 单按钮样式，点击确定按钮时回调 listener
     * @param context
     */
    public SimpleDialog(Context context ,SimpleDialogListener sLisTener) {
        super(context, R.style.mbasedialog_style);
        mContext = context;
        mSimpleDialogListener = sLisTener;
        initView();
    }



    public SimpleDialog(Context context, int theme,SimpleDialogListener sLisTener) {
        super(context, theme);
        mContext = context;
        mSimpleDialogListener = sLisTener;
        initView();
    }

    private void initView() {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_view, null);
        dialog_line = (LinearLayout) dialogView.findViewById(R.id.dialog_line);
        sure_btn = (TextView) dialogView.findViewById(R.id.sure_btn);
        content = (TextView) dialogView.findViewById(R.id.content);
        sure_btn.setOnClickListener(this);

        // Touches outside do not close the dialog, but the back key still uses Dialog's default
        // cancel handling.
        this.setCanceledOnTouchOutside(false);
        // The FILL_PARENT width is replaced just below by DipUtil.getWindowWidth, so the width
        // comes from that helper, while the height follows the content.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = DipUtil.getWindowWidth(mContext);
        this.getWindow().setGravity(Gravity.CENTER);
        this.addContentView(dialogView, linearParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                if (mSimpleDialogListener!=null)
                    mSimpleDialogListener.onSure();
                break;
        }
    }

    public void setBtnName(String btnName) {
        sure_btn.setText(btnName);
    }
    public void setDialogBack(int draid) {
        dialog_line.setBackgroundResource(draid);
    }


    public void setContent(String str) {
        content.setText(str);
    }

    public void setContentAlignCenter() {
        content.setGravity(Gravity.CENTER);
    }

    public void setBtnText(String text) {
        sure_btn.setText(text);
    }

    public void showDialog() {
        show();
    }

    /**
     * Sets the body text before showing, so the new text is already in place when the dialog
     * appears.
     */
    public void showDialog(String Content) {
        content.setText(Content);
        showDialog();
    }

    public interface SimpleDialogListener {
        void onSure();
    }

}
