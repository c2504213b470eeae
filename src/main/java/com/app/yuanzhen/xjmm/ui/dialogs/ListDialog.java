/*
 * Offers a pick list in a centered, screen-wide dialog. dialog_list's ListView gets a bold title
 * row as a non-selectable header, plus an ArrayAdapter over the given strings. Tapping an option
 * dismisses the dialog and reports the ListView position, so the entry at index i of the list
 * arrives as i + 1. The title text is set afterwards through setDialogTitle.
 */
package com.app.yuanzhen.xjmm.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.utils.DipUtil;

import java.util.List;

/**
 * 列表选择弹框：第一行是标题（ListView 的 header），下面是选项
 * 回调的 position 是 ListView 的位置，标题为 0，第一个选项为 1
 */
public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Context mContext;
    private View dialogView = null;
    private ListView listview;
    private TextView titleView;// 标题行
    private List<String> mData;
    private ListDialogLisTener mListDialogLisTener;

    public ListDialog(Context context, List<String> data) {
        super(context, R.style.mbasedialog_style);
        mContext = context;
        mData = data;
        initView();
    }

    private void initView() {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
        listview = (ListView) dialogView.findViewById(R.id.listview);

        // 标题行：不可选，点击无反应
        titleView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.adapter_list_dialog, listview, false);
        titleView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(16);
        // Passing false for isSelectable keeps the header from being selected, and onItemClick
        // also skips header positions.
        listview.addHeaderView(titleView, null, false);
        // Each string fills item_txt in the same row layout the header uses.
        listview.setAdapter(new ArrayAdapter<>(mContext, R.layout.adapter_list_dialog, R.id.item_txt, mData));
        listview.setOnItemClickListener(this);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = DipUtil.getWindowWidth(mContext);
        this.getWindow().setGravity(Gravity.CENTER);
        this.addContentView(dialogView, linearParams);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 标题行不处理
        if (position < listview.getHeaderViewsCount()) {
            return;
        }
        dismiss();
        if (mListDialogLisTener != null) {
            mListDialogLisTener.onListClick(position);
        }
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public void showDialog() {
        show();
    }

    public void setListDialogLisTener(ListDialogLisTener lisTener) {
        mListDialogLisTener = lisTener;
    }

    public interface ListDialogLisTener {
        /**
         * @param position ListView 的位置，标题为 0，第一个选项为 1
         */
        void onListClick(int position);
    }
}
