/*
 * Draws a day's heart-rate readings as a smoothed line chart with tappable dots. setHrData copies
 * the readings, loadData sets the vertical scale, and invalidate leads to onDraw, which runs
 * drawDataLine and then drawTime with one shared Paint. drawDataLine rebuilds rectFList with one
 * touch box per dot on every draw. An ACTION_DOWN tap is matched against those boxes and stored in
 * lastSelectIndex, and the next draw prints that reading's time and value above its dot. With zero
 * or one reading, no curve or touch boxes are drawn and drawTime fills the chart alone.
 */
package com.brirolor.hf.viewModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirolor.hf.R;
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HrLineView extends View {

    private Paint paint = null;

    private int color = Color.WHITE;
    private float leftRightMargin = 10f;

    private int totalW, totalH;

    private float radius = 0f;

    /**
     * Horizontal distance between neighbouring dots, recomputed by each drawDataLine call from the
     * view width and the reading count.
     */
    float xDisAdd = 0;

    /**
     * 各个点中心+-touchRange距离内 能点击到
     */
    private float touchRange = 10;

    private float pointRadius = 0f;
    /**
     * Touch boxes in the same order as devHrBeanList; filled only when two or more readings are
     * drawn, so with fewer readings a tap never selects anything.
     */
    private List<RectF> rectFList = new ArrayList<>();

    private float bottomTextHeight;

    private float topMargin;
    /**
     * 上一次选中的是哪一个圆点
     */
    private int lastSelectIndex = -1;
    /**
     * Holds the view's own copy of the readings; setHrData replaces its contents instead of
     * keeping the caller's list.
     */
    private List<DayHrEntity> devHrBeanList = new ArrayList<>();
    /**
     * 心率的最大值 最小值
     */
    private float maxValueInt, minValueInt;


    public HrLineView(Context context) {
        super(context);
        init();
    }

    public HrLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HrLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HrLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    public void setColor(int color) {
        this.color = color;
    }


    /**
     * Sizes come from dimension resources, so spacing follows screen density; touchRange here
     * replaces the field's default of 10.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        bottomTextHeight = getResources().getDimension(R.dimen.DIMEN_30PX);
        leftRightMargin = getResources().getDimension(R.dimen.DIMEN_10PX);
        radius = getResources().getDimension(R.dimen.DIMEN_4PX);
        pointRadius = getResources().getDimension(R.dimen.DIMEN_8PX);
        touchRange = getResources().getDimension(R.dimen.DIMEN_12PX);
        topMargin = getResources().getDimension(R.dimen.DIMEN_6PX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is cached for onDraw, which derives every x and y position from it.
        totalW = getMeasuredWidth();
        totalH = getMeasuredHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawDataLine(canvas);
        drawTime(canvas);

    }

    private void drawData() {
        loadData();
        invalidate();
    }

    /**
     * The scale always starts at 0 and tops out at the largest count, so the highest reading
     * touches the top gridline. Example: counts 60, 90 and 75 give a 0..90 range, with 90 on the
     * top line.
     */
    private void loadData() {
        List<Integer> counts = new ArrayList<>();
        if (devHrBeanList != null && devHrBeanList.size() > 0) {
            for (DayHrEntity dayHrEntity : devHrBeanList) {
                counts.add(dayHrEntity.getCount());
            }
            maxValueInt = Collections.max(counts);
            minValueInt = 0;
            // All-zero counts would leave a 0..0 range: they take the empty list's 0..120.
            if (maxValueInt == 0) {
                maxValueInt = 120;
            }
        } else {
            maxValueInt = 120;
            minValueInt = 0;
        }
    }


    private void drawDataLine(Canvas canvas) {
        // A curve needs two points, and the spacing below divides by size - 1, which is zero for
        // one reading; drawTime covers the zero and one reading cases.
        if (devHrBeanList == null || devHrBeanList.size() <= 1) {
            return;
        }
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_1PX));
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.text_size14));
        //最大值线

        canvas.drawLine(leftRightMargin, topMargin + getPaddingTop(), totalW - leftRightMargin, topMargin + getPaddingTop(), paint);
        canvas.drawText(String.format("%d", (int) maxValueInt), leftRightMargin, topMargin + bottomTextHeight / 2, paint);
        //中间线
        float MiddleLiner = topMargin + getPaddingTop() + (totalH - bottomTextHeight - topMargin - getPaddingTop()) / 2;
        canvas.drawLine(leftRightMargin, MiddleLiner, totalW - leftRightMargin, MiddleLiner, paint);
        canvas.drawText(String.format("%d", (int) (maxValueInt / 2)), leftRightMargin, MiddleLiner + bottomTextHeight / 2, paint);

        //绘制正常曲线
        Path path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_3PX));
        int size = devHrBeanList.size();


        float xTotalWidth = totalW;
        // Plotting band height, from the top gridline down to the time band.
        float showHeight = totalH - bottomTextHeight - topMargin - getPaddingTop();

        // Example: width 300, margin 10 and 5 readings give (300 - 20) / 4 = 70, so dots sit at x
        // 10, 80, 150, 220 and 290.
        xDisAdd = (xTotalWidth * 1.0f - leftRightMargin - leftRightMargin) / (1.0f * (size) - 1);
        //先处理线，再处理圆点  这样防止 线挡住了里面的
        for (int i = 0; i < size - 1; i++) {
            float proportionY1 = (devHrBeanList.get(i).getCount() - minValueInt) / (maxValueInt - minValueInt);
            float xx = leftRightMargin + i * xDisAdd;
            // The count's share of the range is flipped because canvas y grows downward: with a
            // 0..120 range, 60 gives 0.5 and lands halfway down the band, and 120 lands on the top
            // line.
            float yy = getPaddingTop() + topMargin + (1.0f - proportionY1) * showHeight;

            float proportionY2 = (devHrBeanList.get(i + 1).getCount() - minValueInt) / (maxValueInt - minValueInt);
            float xx2 = leftRightMargin + (i + 1) * xDisAdd;
            float yy2 = getPaddingTop() + topMargin + (1.0f - proportionY2) * showHeight;

            PointF point1 = new PointF(xx, yy);
            PointF point2 = new PointF(xx2, yy2);
            // Both control points sit at the horizontal midpoint and take the y of their own end,
            // so each segment leaves and enters its dots level and stays between the two y values.
            PointF c1 = new PointF((point1.x + point2.x) / 2f, point1.y);
            PointF c2 = new PointF((point1.x + point2.x) / 2f, point2.y);
            path.moveTo(point1.x, point1.y);
            path.cubicTo(c1.x, c1.y, c2.x, c2.y, point2.x, point2.y);
        }
        // The path is stroked once, before the dots, so the dots are painted over the line ends.
        canvas.drawPath(path, paint);
        // Touch boxes are rebuilt on every draw so they follow the current size and data.
        rectFList.clear();
        for (int i = 0; i < size; i++) {
            paint.setStyle(Paint.Style.FILL);
            float proportionY = (devHrBeanList.get(i).getCount() - minValueInt) / (maxValueInt - minValueInt);
            float xx = leftRightMargin + i * xDisAdd;
            float yy = getPaddingTop() + topMargin + (1.0f - proportionY) * showHeight;
            paint.setColor(color);
            canvas.drawCircle(xx, yy, pointRadius, paint);
            paint.setColor(getResources().getColor(R.color.home_function_hr_view_color));
            canvas.drawCircle(xx, yy, pointRadius * 0.5f, paint);

            // A square of side 2 * touchRange centred on the dot; a tap inside it selects this
            // index.
            rectFList.add(new RectF(xx - touchRange, yy - touchRange, xx + touchRange, yy + touchRange));
        }
        // Only the selected index gets a label; when lastSelectIndex is -1 or past the end of the
        // current list, nothing is printed.
        for (int i = 0; i < size; i++) {
            //绘制刚才选中的那个点的值
            float proportionY = (devHrBeanList.get(i).getCount() - minValueInt) / (maxValueInt - minValueInt);
            float xx = leftRightMargin + i * xDisAdd;
            float yy = getPaddingTop() + topMargin + (1.0f - proportionY) * showHeight;
            paint.setColor(color);

            if (lastSelectIndex == i) {
                String text;
                // The label is the time with its first 11 characters dropped, followed by the
                // count in brackets.
                text = devHrBeanList.get(i).getTime().substring(11) + "(" + devHrBeanList.get(i).getCount() + ")";
                // End dots get side-aligned text pushed inward by 0.8 * touchRange, so a centred
                // label cannot run off the left or right edge.
                if (lastSelectIndex == 0) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    xx = xx + touchRange * 0.8f;
                } else if (lastSelectIndex == size - 1) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    xx = xx - touchRange * 0.8f;
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                }
                // The baseline sits touchRange above the dot centre, so the text appears just over
                // the dot.
                canvas.drawText(text, xx, yy - touchRange, paint);
                break;
            }
        }


    }

    private void drawTime(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.text_size14));

        paint.setTextAlign(Paint.Align.LEFT);
        // Bottom band of height bottomTextHeight; its vertical centre is the text baseline.
        RectF rectF = new RectF(0, totalH - bottomTextHeight, totalW, totalH);

        // With no readings, fixed start and end labels are drawn.
        if (devHrBeanList == null || devHrBeanList.size() < 1) {
            LogUtils.e("view 没有心率数据，绘制一个起始 结束时间算咯");
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("00:00:00", rectF.left + leftRightMargin, rectF.centerY(), paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("23:59:59", rectF.right - leftRightMargin, rectF.centerY(), paint);
            return;
        }
        // With one reading, drawDataLine drew nothing, so both gridlines are drawn here. The
        // reading's time, with its first 10 characters dropped, is centred, and a small circle of
        // size radius goes at the horizontal centre on the top padding edge.
        if (devHrBeanList.size() < 2) {
            LogUtils.e("view 只有一个心率数据，绘制在中间吧");
            paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_1PX));

            canvas.drawLine(leftRightMargin, topMargin + getPaddingTop(), totalW - leftRightMargin, topMargin + getPaddingTop(), paint);
            canvas.drawText(String.format("%d", (int) maxValueInt), leftRightMargin, topMargin + bottomTextHeight / 2, paint);
            //中间线
            float MiddleLiner = topMargin + getPaddingTop() + (totalH - bottomTextHeight - topMargin - getPaddingTop()) / 2;
            canvas.drawLine(leftRightMargin, MiddleLiner, totalW - leftRightMargin, MiddleLiner, paint);
            canvas.drawText(String.format("%d", (int) (maxValueInt / 2)), leftRightMargin, MiddleLiner + bottomTextHeight / 2, paint);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(devHrBeanList.get(0).getTime().substring(10), rectF.centerX(), rectF.centerY(), paint);

            canvas.drawCircle(totalW / 2, getPaddingTop(), radius, paint);
            return;
        }


        LogUtils.e("view 有多个心率数据，绘制在最开始的时间 和结束的时间吧");
        paint.setTextAlign(Paint.Align.LEFT);
        // With two or more readings, the first and last entries' times go at the left and right
        // ends, under the first and last dots.
        canvas.drawText(devHrBeanList.get(0).getTime().substring(10), rectF.left + leftRightMargin, rectF.centerY(), paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(devHrBeanList.get(devHrBeanList.size() - 1).getTime().substring(10), rectF.right - leftRightMargin, rectF.centerY(), paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is used. Returning false leaves the gesture unclaimed, so later move
        // and up events are not delivered to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            calculationTouchPoint(event.getX(), event.getY());
        }
        return false;
    }

    /**
     * 传递过来的 x y 获取是第几个点
     */
    private void calculationTouchPoint(float x, float y) {
        int size = rectFList.size();
        // Reset first, so a tap outside every box clears the selection; when boxes overlap, the
        // lowest index wins. Only a hit triggers a redraw, so after a miss the old label stays
        // until something else redraws the view.
        lastSelectIndex = -1;
        for (int i = 0; i < size; i++) {
            if (rectFList.get(i).contains(x, y)) {
                lastSelectIndex = i;
                break;
            }
        }
        if (lastSelectIndex != -1) {
            invalidate();
        }
    }

    /**
     * Replaces the readings with a copy of hrData, recomputes the scale and schedules a redraw.
     * lastSelectIndex is kept, so an earlier selection still labels that index if it exists.
     */
    public void setHrData(List<DayHrEntity> hrData) {
        devHrBeanList.clear();
        devHrBeanList.addAll(hrData);
        drawData();
    }
}
