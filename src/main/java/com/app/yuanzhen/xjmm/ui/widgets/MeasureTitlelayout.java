/*
 * Title bar that inflates layout_custom_measure_title, adds it as a full-width child, and fills in
 * a title and left and right icons. Only the two-argument (XML) constructor reads attributes. The
 * other constructors leave the title null and both icon ids at 0. setTitle changes the text after
 * construction.
 */
package com.app.yuanzhen.xjmm.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.utils.StrUtil;

/**
 * @Description: 通用TITLE
 */
public class MeasureTitlelayout extends RelativeLayout {

    private View mView;

    private TextView measure_title;
    private ImageView measure_left;
    private ImageView measure_right;

    private Context mContext = null;

    String mTtitles;
    int mSrcLeft, mSrcright;

    public MeasureTitlelayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MeasureTitlelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MeasureTitle);
        // May be null when the attribute is absent; init passes it through nullToStr.
        mTtitles = a.getString(R.styleable.MeasureTitle_measureTitle);

        // The two default drawables are used when the icon attributes are not set.
        mSrcLeft = a.getResourceId(R.styleable.MeasureTitle_measureTitleIcon, R.drawable.study_ziwei_title1);
        mSrcright = a.getResourceId(R.styleable.MeasureTitle_measureTitleIconRight, R.drawable.study_ziwei_title2);
        a.recycle();
        // init runs after the attributes are read because it applies mTtitles and both icon ids.
        init();
    }

    public MeasureTitlelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    void init() {
        // Inflated without a parent and then added with explicit MATCH_PARENT by WRAP_CONTENT
        // params, so the layout's own root params do not apply.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_measure_title, null);
        measure_title = (TextView) mView.findViewById(R.id.measure_title);
        measure_left = (ImageView) mView.findViewById(R.id.measure_img_left);
        measure_right = (ImageView) mView.findViewById(R.id.measure_img_right);

        measure_title.setText(StrUtil.nullToStr(mTtitles));

        measure_left.setImageResource(mSrcLeft);
        measure_right.setImageResource(mSrcright);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mView, params);
    }

    /**
     * Relies on init having run, which every constructor does.
     */
    public void setTitle(String title) {
        mTtitles = title;
        measure_title.setText(StrUtil.nullToStr(mTtitles));
    }
}
