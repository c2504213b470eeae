/*
 * Feeds a list with image addresses, one row per entry. getView builds an ImageView as wide as the
 * screen and hands the address and that width to ImageLoadUtil to fill it. The wrap_content height
 * lets each row take whatever height the loaded image gives it.
 */
package com.app.yuanzhen.xjmm.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.yuanzhen.xjmm.components.image.ImageLoadUtil;
import com.app.yuanzhen.xjmm.utils.DipUtil;

import java.util.List;

/**
 * 图片列表：一行一张铺满屏宽的图片，高度按比例
 */
public class CommonImageAdapter extends BaseAdapter {
    /**
     * Image addresses, held as the same list the caller passed. getCount and getView read it
     * directly, so it must not be null.
     */
    private List<String> mData;
    private Context mContext;

    public CommonImageAdapter(List<String> data, Context context) {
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
        // The width is read from the display metrics on every call, so rows follow the current
        // screen width.
        int width = DipUtil.getWindowWidth(mContext);
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
        ImageLoadUtil.loadImg(mContext, mData.get(position), imageView, width);
        return imageView;
    }
}
