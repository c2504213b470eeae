package com.app.yuanzhen.xjmm.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.yuanzhen.xjmm.utils.DipUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片控件：下面是图片（可拖动、双指缩放），上面是正方形裁剪框
 * 裁剪框居中，边长 = 控件宽度 - 左右各 20dp，框外半透明遮罩
 */
public class ClipImageLayout extends RelativeLayout {
    private static final int HORIZONTAL_PADDING_DP = 20;// 裁剪框左右边距
    private static final float MAX_SCALE_TIMES = 4f;// 最大放大倍数（相对刚好盖住裁剪框）

    private ImageView mImageView;
    private ClipBorderView mBorderView;
    private int mHorizontalPadding;

    private Bitmap mBitmap;// 显示的图片
    private final Matrix mMatrix = new Matrix();
    private boolean mNeedInitMatrix = false;// 图片已设置但还没按控件大小摆好
    private float mMinScale = 1f;
    private float mMaxScale = MAX_SCALE_TIMES;

    private ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;
    private int mLastPointerCount = 0;

    public ClipImageLayout(Context context) {
        super(context);
        init(context);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mHorizontalPadding = DipUtil.dip2px(context, HORIZONTAL_PADDING_DP);

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBorderView = new ClipBorderView(context, mHorizontalPadding);
        addView(mBorderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mBitmap == null || mNeedInitMatrix) {
                    return true;
                }
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 限制在最小（刚好盖住框）与最大之间
                if (scale * factor < mMinScale) {
                    factor = mMinScale / scale;
                } else if (scale * factor > mMaxScale) {
                    factor = mMaxScale / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBorder();
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * 显示本地图片，按控件（或屏幕）宽度采样解码
     */
    public void setImagepath(String path) {
        mBitmap = StrUtil.isEmpty(path) ? null : decodeBitmap(path);
        if (mBitmap == null) {
            LogUtil.e("ClipImageLayout 图片解码失败: " + path);
            mImageView.setImageDrawable(null);
            mNeedInitMatrix = false;
            return;
        }
        mImageView.setImageBitmap(mBitmap);
        mNeedInitMatrix = true;
        if (mImageView.getWidth() > 0 && mImageView.getHeight() > 0) {
            initMatrix();
        } else {
            requestLayout();
        }
    }

    /**
     * 把裁剪框里的图片部分存成 JPEG（质量 90）
     */
    public void clip(String path) {
        if (mBitmap == null) {
            LogUtil.e("ClipImageLayout 没有图片可裁剪");
            return;
        }
        Rect src = null;
        int w = mImageView.getWidth();
        int h = mImageView.getHeight();
        if (w > 0 && h > 0 && !mNeedInitMatrix) {
            src = getFrameRectInBitmap(w, h);
        }
        if (src == null) {
            // 控件没摆放过：取图片中间最大的正方形
            int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
            int left = (mBitmap.getWidth() - size) / 2;
            int top = (mBitmap.getHeight() - size) / 2;
            src = new Rect(left, top, left + size, top + size);
        }

        Bitmap clipBitmap = Bitmap.createBitmap(mBitmap, src.left, src.top, src.width(), src.height());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            clipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (IOException e) {
            LogUtil.e("ClipImageLayout 保存失败: " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.e(e.getMessage());
                }
            }
            if (clipBitmap != mBitmap) {
                clipBitmap.recycle();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mBitmap != null && (changed || mNeedInitMatrix)
                && mImageView.getWidth() > 0 && mImageView.getHeight() > 0) {
            initMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mNeedInitMatrix) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);

        // 多指时取各手指的中点拖动
        float x = 0, y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (dx != 0 || dy != 0) {
                    mMatrix.postTranslate(dx, dy);
                    checkBorder();
                    mImageView.setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起的手指下一次不再算入中点
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 按控件大小摆放图片：居中显示，并且至少盖住裁剪框
     */
    private void initMatrix() {
        int w = mImageView.getWidth();
        int h = mImageView.getHeight();
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        Rect frame = getFrameRect(w, h, mHorizontalPadding);

        float coverScale = Math.max(frame.width() / (float) bw, frame.height() / (float) bh);
        float fitScale = Math.min(w / (float) bw, h / (float) bh);
        float scale = Math.max(coverScale, fitScale);
        mMinScale = coverScale;
        mMaxScale = Math.max(scale, coverScale * MAX_SCALE_TIMES);

        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((w - bw * scale) / 2f, (h - bh * scale) / 2f);
        mImageView.setImageMatrix(mMatrix);
        mNeedInitMatrix = false;
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 拖动、缩放后让图片仍然盖住裁剪框
     */
    private void checkBorder() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        Rect frame = getFrameRect(mImageView.getWidth(), mImageView.getHeight(), mHorizontalPadding);
        float dx = 0, dy = 0;
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        if (dx != 0 || dy != 0) {
            mMatrix.postTranslate(dx, dy);
        }
    }

    /**
     * 裁剪框对应的图片区域（图片坐标），算不出时返回 null
     */
    private Rect getFrameRectInBitmap(int w, int h) {
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF frame = new RectF(getFrameRect(w, h, mHorizontalPadding));
        inverse.mapRect(frame);
        int left = clamp(Math.round(frame.left), 0, mBitmap.getWidth());
        int top = clamp(Math.round(frame.top), 0, mBitmap.getHeight());
        int right = clamp(Math.round(frame.right), 0, mBitmap.getWidth());
        int bottom = clamp(Math.round(frame.bottom), 0, mBitmap.getHeight());
        if (right - left <= 0 || bottom - top <= 0) {
            return null;
        }
        return new Rect(left, top, right, bottom);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * 裁剪框位置（控件坐标）：居中的正方形，边长 = 宽度 - 2 * 边距
     */
    static Rect getFrameRect(int width, int height, int horizontalPadding) {
        int size = Math.min(width - 2 * horizontalPadding, height - 2 * horizontalPadding);
        if (size < 1) {
            size = Math.max(1, Math.min(width, height));
        }
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /**
     * 解码图片：按目标宽度采样，并按 EXIF 方向转正
     */
    private Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int target = getWidth() > 0 ? getWidth() : DipUtil.getWindowWidth(getContext());
        int minSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (target > 0 && minSide / (sampleSize * 2) >= target) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize = sampleSize * 2;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            return null;
        }

        int degree = readDegree(path);
        if (degree != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 裁剪框：框外半透明遮罩，2dp 白色边框
     */
    static class ClipBorderView extends View {
        private int mHorizontalPadding;
        private Paint mMaskPaint;
        private Paint mBorderPaint;

        ClipBorderView(Context context, int horizontalPadding) {
            super(context);
            mHorizontalPadding = horizontalPadding;
            mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mMaskPaint.setColor(0xaa000000);
            mMaskPaint.setStyle(Paint.Style.FILL);
            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBorderPaint.setColor(0xffffffff);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(DipUtil.dip2px(context, 2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            Rect frame = getFrameRect(w, h, mHorizontalPadding);
            // 框外四块遮罩
            canvas.drawRect(0, 0, w, frame.top, mMaskPaint);
            canvas.drawRect(0, frame.bottom, w, h, mMaskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMaskPaint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, mMaskPaint);
            // 边框
            canvas.drawRect(frame, mBorderPaint);
        }
    }
}
