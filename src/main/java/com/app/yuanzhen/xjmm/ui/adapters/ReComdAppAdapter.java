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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用：图标、名称、简介
 */
public class ReComdAppAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReComdAppEntry.ContentBean.ListBean> mList;

    public ReComdAppAdapter(Context context, List<ReComdAppEntry.ContentBean.ListBean> list) {
        mContext = context;
        mList = list == null ? new ArrayList<ReComdAppEntry.ContentBean.ListBean>() : list;
    }

    /**
     * 换成新的列表并刷新，null 为空列表
     */
    public void setCount(Context context, List<ReComdAppEntry.ContentBean.ListBean> list) {
        if (context != null) {
            mContext = context;
        }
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recomd_app, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReComdAppEntry.ContentBean.ListBean bean = mList.get(position);
        if (bean != null) {
            holder.name.setText(StrUtil.nullToStr(bean.getName()));
            holder.desc.setText(StrUtil.nullToStr(bean.getDesc()));
            if (StrUtil.isEmpty(bean.getIcon())) {
                // 复用的行可能还有未完成的加载
                Glide.clear(holder.icon);
                holder.icon.setImageDrawable(null);
            } else {
                ImageLoadUtil.loadImg(mContext, bean.getIcon(), holder.icon);
            }
        } else {
            holder.name.setText("");
            holder.desc.setText("");
            Glide.clear(holder.icon);
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
    }
}
