package com.app.yuanzhen.xjmm.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.models.XjpwDetailEntry;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码测算详情：每行标题 + 解说
 */
public class XjPwDetailadapter extends BaseAdapter {
    private List<XjpwDetailEntry.ContentBean.ListBean> mData;
    private Context mContext;

    public XjPwDetailadapter(List<XjpwDetailEntry.ContentBean.ListBean> data, Context context) {
        mData = data == null ? new ArrayList<XjpwDetailEntry.ContentBean.ListBean>() : data;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_xj_pw_detail, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XjpwDetailEntry.ContentBean.ListBean bean = mData.get(position);
        holder.title.setText(bean == null ? "" : StrUtil.nullToStr(bean.getTitle()));
        holder.desc.setText(bean == null ? "" : StrUtil.nullToStr(bean.getDesc()));
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView desc;
    }
}
