/*
 * Draws a radar chart centred in the view. It strokes num nested n-sided rings spaced r apart,
 * then spokes to the outer vertices and labels just outside them. It then fills a data polygon
 * whose vertex i lies at r times area[i]. onDraw moves the canvas origin to the view centre and
 * draws in that order. setCount supplies labels and values and triggers a redraw. r and the
 * measured size both come from the window width, not from the measure specs.
 */
package com.app.yuanzhen.xjmm.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.utils.DipUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PolygonView extends View {
    private int mWidth;
    private int mHeight;
    private int n = 5;//边数
    private List<String> text = new ArrayList<>();
    private String[] star_name = {"财运", "健康", "商谈", "工作", "爱情"};
    private List<Float> area = new ArrayList<>();
    /**
     * Spacing between rings; for a 1080 px window, 1080*3 = 3240, /14 = 231, /4 = 57 px, so the
     * rings sit at 57, 114, 171 and 228 px.
     */
    private int r;//每圈半径（离中心点距离）
    private int num = 4; //圈数
    private int textSize = 13;//字体大小
    private float x, y;
    /**
     * Computed once from the initial n; any code that changes n must also recompute angle, as the
     * one-argument constructor does.
     */
    private float angle = (float) (2 * Math.PI / n);//360°平均了几份
    private int textAlign = 5;//字体与圆边的距离

    private int mColor = 0xffdddddd;//边框颜色
    private Paint borderPaint;

    private int textColor = 0xff333333;//字体颜色
    private Paint textPaint;

    private int areaColor = 0x55ffbc9e;//面积颜色
    private Paint areaPaint;

    private int areaColor2 = 0x0dff7e4b;//最外层多边形底色
    private Paint areaPaint2;


    private int lineColor = 0xaaff7e4b;//面积边线颜色
    private Paint linePaint;

    private int pointColor = 0xffff7e4b;//顶点颜色
    private Paint pointPaint;

    private Context mContext;
    private int windowWidth;

    public PolygonView(Context context) {
        super(context);
        windowWidth = DipUtil.getWindowWidth(context);

        mContext = context;
        // This constructor takes n, textSize, textAlign and angle from dimension resources, read
        // back in dp: 5 sides, 14, 5 and 2π/5.
        n = DipUtil.px2dip(mContext, mContext.getResources().getDimension(R.dimen.dip5));
        textSize = DipUtil.px2dip(mContext, mContext.getResources().getDimension(R.dimen.text_size_normal));
        textAlign = DipUtil.px2dip(mContext, mContext.getResources().getDimension(R.dimen.dip5));

        angle = (float) (DipUtil.px2dip(mContext, mContext.getResources().getDimension(R.dimen.dip2)) * Math.PI / n);
        r = windowWidth * 3 / 14 / 4;
    }

    /**
     * Keeps the field defaults for n, textSize, textAlign and angle.
     */
    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowWidth = DipUtil.getWindowWidth(context);

        mContext = context;
        r = windowWidth * 3 / 14 / 4;

    }

    public PolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        windowWidth = DipUtil.getWindowWidth(context);
        r = windowWidth * 3 / 14 / 4;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on each draw from the window width.
        r = windowWidth * 3 / 14 / 4;
        initPaint();
        // All drawing coordinates below are relative to this centre.
        canvas.translate(mWidth / 2, mHeight / 2);
        canvas.save();
        drawPolygon(canvas);
        drawLine(canvas);
        drawText(canvas);
        drawArea(canvas);
    }

    /**
     * The label for vertex i is name[i] + text[i], so name needs at least text.size() entries,
     * e.g. "财运" + "80" gives "财运80". drawText and drawArea index up to n, so both lists need n
     * entries once non-empty.
     */
    public void setCount(List<String> text, List<Float> area, String[] name) {
        this.text.clear();
        this.area.clear();
        for (int i = 0; i < text.size(); i++) {
            this.text.add(name[i] + text.get(i));
        }
        this.area.addAll(area);
        invalidate();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(mColor);
        borderPaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setTextSize(DipUtil.dip2px(mContext, textSize));
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        areaPaint = new Paint();
        areaPaint.setColor(areaColor);
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        areaPaint2 = new Paint();
        areaPaint2.setColor(areaColor2);
        areaPaint2.setAntiAlias(true);
        areaPaint2.setStyle(Paint.Style.FILL_AND_STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);

        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 绘制多边形边
     *
     * @param canvas
     */
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();
        float r = this.r;
        for (int j = 1; j <= num; j++) {
            // Ring j has radius r*j, so the last ring has radius r*num.
            r = this.r * j;
            path.reset();
            for (int i = 1; i <= n; i++) {
                if (i - 1 == 0) {
                    x = (float) (r * Math.cos(i * angle - 2.827433388230814));
                    y = (float) (r * Math.sin(i * angle - 2.827433388230814));
                    path.moveTo(x, y);
                } else {
                    x = (float) (r * Math.cos(i * angle - 2.827433388230814));
                    y = (float) (r * Math.sin(i * angle - 2.827433388230814));
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, borderPaint);
        }

        // After the loop, path still holds the outermost ring, which is filled over all rings.
        canvas.drawPath(path, areaPaint2); //填充最外层多边形
    }

    /**
     * 绘制从中心点到顶点的连线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        Path path = new Path();
        float r = this.r * num;
        for (int i = 1; i <= n; i++) {
            path.reset();
            x = (float) (r * Math.cos(i * angle - 2.827433388230814));
            y = (float) (r * Math.sin(i * angle - 2.827433388230814));
            // After reset the current point is the origin, i.e. the view centre, so each lineTo
            // draws one spoke.
            path.lineTo(x, y);
            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * 绘制多边形边上的文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // Labels are skipped until setCount has supplied text.
        if (text.size() > 0) {
            float r = this.r * num;
            float lastX, lastY;
            for (int i = 1; i <= n; i++) {
                Rect rect = new Rect();
                textPaint.getTextBounds(text.get(i - 1), 0, text.get(i - 1).length(), rect);
                float w = rect.width();
                float h = rect.height();
                x = (float) (r * Math.cos(i * angle - 2.827433388230814));
                y = (float) (r * Math.sin(i * angle - 2.827433388230814));
                // Left-side labels are shifted by their width so they end at the vertex. Labels
                // within 5 px of the vertical axis are centred on it, and labels well below the
                // centre drop by their height.
                if (x < 0) {
                    x -= w;
                }
                if (x < 5 && x > (-5)) {
                    x = -w / 2;
                }
                if (y > 25) {
                    y += h;
                }
                // Pushes each label outward in proportion to its offset; with x = 228, num 4 and
                // textAlign 5 the extra shift is 228/4/5 = 11.4 px.
                lastX = x + x / num / textAlign;
                lastY = y + y / num / textAlign;
                canvas.drawText(text.get(i - 1), lastX, lastY, textPaint);
            }
        }
    }

    /**
     * 根据数据绘制图形
     */
    private void drawArea(Canvas canvas) {
        if (area.size() > 0) {
            Path path = new Path();
            Path path2 = new Path();//顶点圆点
            for (int i = 1; i <= n; i++) {
                // A value of 1 reaches the first ring and a value equal to num reaches the outer
                // ring; for example, 2.5 with r 57 gives 142.5 px.
                float r = this.r * area.get(i - 1);//根据数据(百分比)计算当前维度的半径长度
                x = (float) (r * Math.cos(i * angle - 2.827433388230814));
                y = (float) (r * Math.sin(i * angle - 2.827433388230814));
                // Adds a 4 px dot at each data vertex.
                path2.addCircle(x, y, 4, Path.Direction.CW);//设置拐点
                if (i == 1) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            // Fill first, then outline, then dots, so the outline and dots stay visible over the
            // translucent fill.
            canvas.drawPath(path, areaPaint);
            canvas.drawPath(path, linePaint);
            canvas.drawPath(path2, pointPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure specs are ignored. Width is the window width minus 50 px, and height is r*8
        // (twice the outer ring radius when num is 4) plus room for text and 30 dp. With r 57,
        // textSize 13 and textAlign 5 that is 456 + 52 + 10 px plus 30 dp.
        setMeasuredDimension(windowWidth - 50, r * 8 + textSize * 4 + textAlign * 2 + DipUtil.dip2px(mContext, 30));

        LogUtil.e("宽度：：" + (windowWidth - 50));
        LogUtil.e("长度：：" + (r * 8 + textSize * 4 + textAlign * 2 + DipUtil.dip2px(mContext, 30)));
    }
}
