/*
 * Shows title and explanation rows for a number-analysis detail list. Each position inflates
 * adapter_xj_pw_detail and copies the entry's title and description into it. The list is used as
 * passed and is never replaced.
 */
package com.app.yuanzhen.xjmm.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.models.XjpwDetailEntry;

import java.util.List;

/**
 * 号码测算详情：每行标题 + 解说
 */
public class XjPwDetailadapter extends BaseAdapter {
    private List<XjpwDetailEntry.ContentBean.ListBean> mData;
    private Context mContext;

    public XjPwDetailadapter(List<XjpwDetailEntry.ContentBean.ListBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without a parent, so each call returns a new row. Title and description go to
        // setText as they are, with no null-to-empty step like the recommended-app adapter uses.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_xj_pw_detail, null);
        ((TextView) view.findViewById(R.id.title)).setText(mData.get(position).getTitle());
        ((TextView) view.findViewById(R.id.desc)).setText(mData.get(position).getDesc());
        return view;
    }
}
