package com.app.yuanzhen.xjmm.core.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;

/**
 * 界面顶部标题栏
 */
public class TitleHelper {
    private View mRootView;
    private ImageView mLeftIv1;
    private TextView mTitleTv;
    private TextView mRightTv1;
    private ImageView mRightIv1;

    public TitleHelper(View rootView) {
        mRootView = rootView;
        mLeftIv1 = (ImageView) rootView.findViewById(R.id.title_left_iv1);
        mTitleTv = (TextView) rootView.findViewById(R.id.title_tv);
        mRightTv1 = (TextView) rootView.findViewById(R.id.title_right_tv1);
        mRightIv1 = (ImageView) rootView.findViewById(R.id.title_right_iv1);
    }

    public View getmRootView() {
        return mRootView;
    }

    public ImageView getmLeftIv1() {
        return mLeftIv1;
    }

    public TextView getmTitleTv() {
        return mTitleTv;
    }

    public TextView getmRightTv1() {
        return mRightTv1;
    }

    public ImageView getmRightIv1() {
        return mRightIv1;
    }
}
