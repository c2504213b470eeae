/*
 * Binds recommended-app entries to rows of adapter_recomd_app showing icon, name and description.
 * The list starts as the constructor argument and can be swapped later through setCount, which
 * also refreshes the attached view. getView inflates a new row per position, writes the texts with
 * null turned into empty strings, and hands the icon address to ImageLoadUtil.
 */
package com.app.yuanzhen.xjmm.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.image.ImageLoadUtil;
import com.app.yuanzhen.xjmm.models.ReComdAppEntry;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用：图标、名称、简介
 */
public class ReComdAppAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Rows backing the adapter. After setCount this is never null, but the constructor stores
     * whatever it is given.
     */
    private List<ReComdAppEntry.ContentBean.ListBean> mList;

    public ReComdAppAdapter(Context context, List<ReComdAppEntry.ContentBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 换成新的列表并刷新，null 为空列表
     */
    public void setCount(Context context, List<ReComdAppEntry.ContentBean.ListBean> list) {
        mContext = context;
        // Null becomes an empty list so getCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<ReComdAppEntry.ContentBean.ListBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_recomd_app, null);
        ReComdAppEntry.ContentBean.ListBean bean = mList.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(StrUtil.nullToStr(bean.getName()));
        ((TextView) view.findViewById(R.id.desc)).setText(StrUtil.nullToStr(bean.getDesc()));
        ImageLoadUtil.loadImg(mContext, bean.getIcon(), (ImageView) view.findViewById(R.id.icon));
        return view;
    }
}
