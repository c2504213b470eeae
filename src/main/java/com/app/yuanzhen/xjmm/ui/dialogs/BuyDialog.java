/*
 * Builds a centered confirm dialog from dialog_buy with a message, an optional VIP line, and left,
 * right and close buttons. The constructor inflates the layout and wires all three buttons to
 * onClick, which maps the right button to 1 and everything else to 0, dismisses the dialog, then
 * passes the code to the listener set through setmDialogLisTener. Callers adjust text and
 * visibility with the setters, which work on views created in the constructor, then call
 * showDialog.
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
 * 购买/提示弹框：内容、VIP说明、左右两个按钮和右上角关闭
 * 左按钮和关闭回调 type 0，右按钮回调 type 1；点击后先关闭弹框再回调
 */
public class BuyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View dialogView = null;
    private TextView content;// 内容
    private View vip_line;// VIP说明行
    private TextView left_btn;// 左按钮（取消）
    private TextView right_btn;// 右按钮（确定）
    private View btn_line;// 两按钮间的分割线
    private View mCloseV;// 关闭
    /**
     * Optional; when it is null, a click only closes the dialog.
     */
    private CustomBuyDialogLisTener mDialogLisTener;

    public BuyDialog(Context context) {
        super(context, R.style.mbasedialog_style);
        mContext = context;
        initView();
    }

    private void initView() {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_buy, null);
        content = (TextView) dialogView.findViewById(R.id.content);
        vip_line = dialogView.findViewById(R.id.vip_line);
        left_btn = (TextView) dialogView.findViewById(R.id.left_btn);
        right_btn = (TextView) dialogView.findViewById(R.id.right_btn);
        btn_line = dialogView.findViewById(R.id.btn_line);
        mCloseV = dialogView.findViewById(R.id.close_v);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        mCloseV.setOnClickListener(this);

        // The width starts as match_parent but is then overwritten with the screen width in
        // pixels, so the content spans the display.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = DipUtil.getWindowWidth(mContext);
        this.getWindow().setGravity(Gravity.CENTER);
        this.addContentView(dialogView, linearParams);
    }

    @Override
    public void onClick(View v) {
        int type;
        // The default branch makes left_btn, close_v and any other id report 0, so only right_btn
        // means confirm.
        switch (v.getId()) {
            case R.id.right_btn:
                type = 1;
                break;
            case R.id.left_btn:
            case R.id.close_v:
            default:
                type = 0;
                break;
        }
        // 先关闭，再回调
        dismiss();
        // Dismissal has already happened, so a listener that opens another dialog does not stack
        // it on top of this one.
        if (mDialogLisTener != null) {
            mDialogLisTener.onClick(type);
        }
    }

    public void setContent(String str) {
        content.setText(str);
    }

    /**
     * 内容对齐方式，如 Gravity.LEFT
     */
    public void setContentGravity(int gravity) {
        content.setGravity(gravity);
    }

    public void setVipDescVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden VIP line takes no space.
        vip_line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏VIP说明行
     */
    public void setVipGone() {
        vip_line.setVisibility(View.GONE);
    }

    /**
     * 只留右按钮
     */
    public void setLeftBtnGone() {
        // The divider is hidden too, so the remaining right button has no separator beside it.
        left_btn.setVisibility(View.GONE);
        btn_line.setVisibility(View.GONE);
    }

    public void setRightBtnText(String text) {
        right_btn.setText(text);
    }

    /**
     * Exposes the close view to callers; its click listener is already this dialog.
     */
    public View getmCloseV() {
        return mCloseV;
    }

    public void showDialog() {
        show();
    }

    public void setmDialogLisTener(CustomBuyDialogLisTener lisTener) {
        mDialogLisTener = lisTener;
    }

    public interface CustomBuyDialogLisTener {
        /**
         * @param type 0 取消/关闭，1 确定
         */
        void onClick(int type);
    }
}
