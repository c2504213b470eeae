/*
 * Lets the user frame a local image in a square and save that square as a JPEG. setImagepath
 * decodes the file, scaled down toward the screen width, and shows it center-cropped under an
 * overlay view. The overlay and clip both size the square through frameSide, so the drawn frame
 * and the saved area share one side length. clip works on the stored bitmap, so setImagepath must
 * run first.
 */
package com.app.yuanzhen.xjmm.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.yuanzhen.xjmm.utils.DipUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片控件：下面是图片（CENTER_CROP 盖满控件），上面是正方形裁剪框
 * 裁剪框居中，边长 = 控件宽度 - 左右各 20dp，框外半透明遮罩
 */
public class ClipImageLayout extends RelativeLayout {
    private ImageView mImageView;
    private int mHorizontalPadding;// 裁剪框左右边距
    /**
     * Decoded bitmap kept for clip. It is null until setImagepath runs, and clip returns early in
     * that case.
     */
    private Bitmap mBitmap;// 显示的图片

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = DipUtil.dip2px(context, 20);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ClipBorderView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示本地图片，按屏幕宽度采样解码
     */
    public void setImagepath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        int minSide = Math.min(options.outWidth, options.outHeight);
        // Doubles the sample size while halving again would still leave the short side at least
        // the screen width. For a 4000 by 3000 image on a 1080-wide screen, 3000/2 = 1500 passes,
        // but 3000/4 = 750 is below 1080, so inSampleSize ends at 2.
        while (minSide / (options.inSampleSize * 2) >= DipUtil.getWindowWidth(getContext())) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(path, options);
        mImageView.setImageBitmap(mBitmap);
    }

    /**
     * 把裁剪框里的图片部分存成 JPEG（质量 90）
     */
    public void clip(String path) {
        if (mBitmap == null) {
            LogUtil.e("没有图片可裁剪");
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // 控件没摆放过：取图片中间最大的正方形
        int size = Math.min(bw, bh);
        if (getWidth() > 0 && getHeight() > 0) {
            // 图片与裁剪框都居中：框边长 / 图片缩放比例 = 图片上的边长
            float scale = Math.max(getWidth() / (float) bw, getHeight() / (float) bh);
            // CENTER_CROP scales by the larger ratio. For example, with a 1080 by 1920 view and a
            // 1500 by 2000 bitmap, scale = max(0.72, 0.96) = 0.96. With 60px padding, frameSide =
            // 1080 - 120 = 960, so size = min(1500, round(960 / 0.96)) = 1000 bitmap pixels.
            size = Math.min(size, Math.round(frameSide() / scale));
        }
        // The offsets center the square in the bitmap, matching the centered frame; in the example
        // above the crop starts at (250, 500).
        Bitmap clipBitmap = Bitmap.createBitmap(mBitmap, (bw - size) / 2, (bh - size) / 2, size, size);
        // try-with-resources closes the stream whether compress succeeds or throws; the file at
        // path is created or overwritten.
        try (FileOutputStream fos = new FileOutputStream(path)) {
            clipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            LogUtil.e("保存失败: " + e.getMessage());
        }
    }

    private int frameSide() {
        return Math.min(getWidth(), getHeight()) - 2 * mHorizontalPadding;
    }

    /**
     * 裁剪框：居中正方形，2dp 白色边框，框外半透明遮罩
     */
    private class ClipBorderView extends View {
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClipBorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            int side = frameSide();
            int l = (w - side) / 2;
            int t = (h - side) / 2;
            // 框外四块遮罩
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xaa000000);
            // Four bands around the square: full-width top and bottom, then left and right only
            // between them, so no area is darkened twice.
            canvas.drawRect(0, 0, w, t, mPaint);
            canvas.drawRect(0, t + side, w, h, mPaint);
            canvas.drawRect(0, t, l, t + side, mPaint);
            canvas.drawRect(l + side, t, w, t + side, mPaint);
            // 边框
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(DipUtil.dip2px(getContext(), 2));
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(l, t, l + side, t + side, mPaint);
        }
    }
}
