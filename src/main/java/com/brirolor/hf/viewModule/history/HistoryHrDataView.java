/*
 * Draws a heart-rate history chart with one slot column per entry across the width, and three
 * smoothed curves with dots for the max, min and average values. All three series are scaled
 * against the largest max in the list, with zero at the bottom. setHrData copies the list and
 * calls loadData, which computes that scale and the slot rects; onMeasure calls loadData again
 * with the new size. onDraw draws the top scale line, curves and dots in drawDataLine, which also
 * rebuilds the touch boxes, then the zero baseline and x labels in drawTime. A touch-down
 * hit-tests those boxes and stores the chosen entry and series, and the next draw writes that one
 * value above its dot.
 */
package com.brirolor.hf.viewModule.history;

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
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HistoryHrDataView extends View {
    private Paint paint = null;
    private Paint linePaint = null;
    private int color = Color.WHITE; // 原始颜色
    private float leftRightMargin = 0;
    private float bottomHeight = 0;
    private float topTextHeight = 0;
    private float radius = 0;
    /**
     * Width of each slot rect, and also the gap that loadData adds between neighbouring slots.
     */
    private float rectWidth = 10;
    float xDisAdd = 0;
    private int totalW, totalH;

    /**
     * Half the side of the square hit box around each dot, and the distance a selected value label
     * is lifted above its dot.
     */
    private float touchRange = 10;
    private float bottomTextHeight;
    private float pointRadius = 0;

    /**
     * Hit boxes for the max dots, one per valid point in the same order as validPoint, so index i
     * maps back to an entry through validPoint.get(i). They are rebuilt on every draw.
     */
    private List<RectF> maxRectFList = new ArrayList<>();
    private List<RectF> minRectFList = new ArrayList<>();
    private List<RectF> averageRectFList = new ArrayList<>();
    /**
     * Slot rects, one per entry of hrBeanList in the same order, rebuilt by loadData; the drawing
     * code uses only their centerX as each entry's x position.
     */
    private List<RectF> allFlag = new ArrayList<>();
    /**
     * Indices into hrBeanList of entries whose hrMax is non-zero. Only these get dots, curve
     * segments and hit boxes, so a curve runs straight from one valid neighbour to the next across
     * a zero entry.
     */
    private List<Integer> validPoint = new ArrayList<>();
    private List<HistoryHrDataBean> hrBeanList = new ArrayList<>();
    /**
     * Index into hrBeanList, not into validPoint, of the entry whose value label is shown; -1
     * means none.
     */
    private int lastSelectIndex = -1;

    public HistoryHrDataView(Context context) {
        super(context);
        init();
    }

    public HistoryHrDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistoryHrDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HistoryHrDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * The new colour is only stored, not redrawn, so it appears at the next draw.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Every constructor calls this. Sizes come from dimension resources, so the layout scales with
     * screen density; topMargin is a field declared further down.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
       linePaint=new Paint();
       linePaint.setAntiAlias(true);
        bottomTextHeight = getResources().getDimension(R.dimen.DIMEN_30PX);
        leftRightMargin = getResources().getDimension(R.dimen.DIMEN_20PX);
        radius = getResources().getDimension(R.dimen.DIMEN_4PX);
        pointRadius = getResources().getDimension(R.dimen.DIMEN_8PX);
        touchRange = getResources().getDimension(R.dimen.DIMEN_12PX);
        topMargin = getResources().getDimension(R.dimen.DIMEN_40PX);
            bottomHeight = getResources().getDimension(R.dimen.DIMEN_50PX);
            topTextHeight = getResources().getDimension(R.dimen.DIMEN_40PX);
    }

    /**
     * 设置尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for loadData and the draw methods. The slot rects are rebuilt for this size, so
        // data set before the first measure, or a new size, gets them placed right.
        totalW = getMeasuredWidth();//获取View的宽和高
        totalH = getMeasuredHeight();
        loadData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawTime is a separate call, so the baseline and "0" still appear when drawDataLine
        // returns early, whether for fewer than two entries or right after the selected label.
        drawDataLine(canvas);
        drawTime(canvas);
    }

    private void drawData() {
        // The slots must be rebuilt for the new list before invalidate, because both draw methods
        // index allFlag by entry position.
        loadData();
        invalidate();
    }

    private void loadData() {
        allFlag.clear();
        // allFlag is cleared before this check, so an empty list leaves no stale slots behind.
        if (hrBeanList == null||hrBeanList.size() < 1) return;
        int size = hrBeanList.size();
        List<Integer> pressList = new ArrayList<>();
        if (hrBeanList != null && hrBeanList.size() > 0) {
            for (HistoryHrDataBean bean : hrBeanList) {
                pressList.add(bean.getHrMax());
            }
            // The scale top is the largest hrMax, and min and average are divided by the same
            // value. For example, maxes 80, 120 and 95 give 120, so an average of 60 sits halfway
            // up the plot.
            maxValueInt = Collections.max(pressList);
            minValueInt = 0;
        } else {
            maxValueInt = 120;
            minValueInt = 0;
        }

        // Slot layout uses the size stored by the last onMeasure; onMeasure and setHrData rebuild it.
        // Example: totalW 1080, no padding, margin 20, seven entries, rectWidth 10 gives itemWidth
        // (1080 - 120 - 60) / 7 ≈ 128.6. Slot i then starts at 60 + 138.6 * i.
        float itemWidth = (totalW - getPaddingLeft() - leftRightMargin * 6 - getPaddingRight() - (size - 1) * rectWidth) / size;
        float x = leftRightMargin * 3 + getPaddingLeft();

        for (int i = 0; i < size; i++) {
            RectF rectF = new RectF();
            float left = x + (itemWidth + rectWidth) * i;
            rectF.left = left;
            // Each slot spans from below the top text band down to the middle of the bottom band.
            rectF.top = getPaddingTop() + topTextHeight;
            rectF.right = left + rectWidth;
            rectF.bottom = totalH - bottomHeight / 2;
            allFlag.add(rectF);
        }
    }

    private void drawTime(Canvas canvas) {
        paint.setTextAlign(Paint.Align.LEFT);
        // The bottom band is the last bottomHeight pixels of the view. The "0" and the baseline
        // sit at its vertical centre, and the x labels sit a third of bottomHeight below that.
        RectF rectF = new RectF(
                getPaddingLeft() + leftRightMargin,
        totalH - bottomHeight,
                totalW - getPaddingRight(),
        totalH);
        paint.setColor(Color.WHITE);

        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_2PX));
        paint.setTextSize(getResources().getDimension(R.dimen.text_size24));
        /**
         * 画横向的线
         */
        canvas.drawText("0", rectF.left, rectF.centerY()+12, paint);
        float textWidth1 = paint.measureText("0");
        // The line starts 20 px past the measured width of "0" and stops leftRightMargin short of
        // the right edge.
        canvas.drawLine(rectF.left + textWidth1 + 20, rectF.centerY(), totalW - leftRightMargin, rectF.centerY(), paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size18));
        // Labels are drawn only for exactly 7, 12 or 31 entries; any other count gets the baseline
        // alone. allFlag.get(i) relies on loadData having run for the current list.
        if (hrBeanList != null && hrBeanList.size() > 1) {
            LogUtils.e("hrDataView == "+hrBeanList.size());
            if (hrBeanList.size()==7) {
                for (int i = 0; i < 7; i++) {
                    String time = hrBeanList.get(i).getLabel();
                    canvas.drawText(time, allFlag.get(i).centerX(), rectF.centerY() + bottomHeight/3, paint);
                }
            }else if (hrBeanList.size()==31){
                // Every fifth entry is labelled: i = 0, 5, … 30 gives 7 labels.
                for (int i = 0; i < 31; i+=5) {
                    String time = hrBeanList.get(i).getLabel();
                    canvas.drawText(time, allFlag.get(i).centerX(), rectF.centerY() + bottomHeight/3, paint);
                }
            }else if (hrBeanList.size()==12){
                // Every third entry is labelled: i = 0, 3, 6, 9 gives 4 labels.
                for (int i = 0; i < 12; i+=3) {
                    String time = hrBeanList.get(i).getLabel();
                    canvas.drawText(time, allFlag.get(i).centerX(), rectF.centerY() + bottomHeight/3, paint);
                }
            }
        }
    }


    private void drawDataLine(Canvas canvas) {
        // With fewer than two entries nothing is drawn here: no scale line, curves, dots or hit
        // boxes.
        if (hrBeanList == null||hrBeanList.size() <= 1) return;
        // The top band runs from the top padding down to topTextHeight. The max value and its
        // horizontal line sit at the band's centre.
        RectF rectF = new RectF(getPaddingLeft() + leftRightMargin, getPaddingTop(), totalW - getPaddingRight(), topTextHeight);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_2PX));
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size24));
        /**
         * 画横向的线
         */
        String valueMax = String.format(Locale.ENGLISH, "%d", Float.valueOf(maxValueInt).intValue());
        canvas.drawText(valueMax, rectF.left, rectF.centerY()+12, paint);
        float textWidth = paint.measureText(valueMax);
        canvas.drawLine(rectF.left + textWidth + 20, rectF.centerY(), totalW - leftRightMargin, rectF.centerY(), paint);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_3PX));
        int xPointCount = this.hrBeanList.size();
        // The value range maps onto this height. With totalH 600, no padding, topMargin 40 and
        // bottomTextHeight 30, plotHeight is 530, so the max lands at y 40, half the max at 305
        // and zero at 570.
        float plotHeight = totalH - bottomTextHeight - topMargin - getPaddingTop();
        validPoint.clear();

        for (int i = 0; i < xPointCount; i++) {
            // Only hrMax is tested, so an entry with a zero max but a non-zero min or average
            // shows none of its three values.
            if (this.hrBeanList.get(i).getHrMax() != 0) validPoint.add(i);
        }
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        Path maxPath = new Path();
        Path minPath = new Path();
        Path averagePath = new Path();
        for (int i = 0; i < validPoint.size() - 1; i++) {
            // maxValueInt is a float, so this is float division and gives a ratio in 0..1. The y
            // then counts down from the top of the plot by (1 - ratio) * plotHeight.
            float p1 = this.hrBeanList.get(validPoint.get(i)).getHrMax() / maxValueInt;
            float p1X = allFlag.get(validPoint.get(i)).centerX();
            float p1Y = (1 - p1) * plotHeight + getPaddingTop() + topMargin;
            float p2 = this.hrBeanList.get(validPoint.get(i + 1)).getHrMax() / maxValueInt;
            float p2X = allFlag.get(validPoint.get(i + 1)).centerX();
            float p2Y = (1 - p2) * plotHeight + getPaddingTop() + topMargin;
            PointF point1 = new PointF(p1X, p1Y);
            PointF point2 = new PointF(p2X, p2Y);
            // Both control points share the horizontal midpoint and keep the y of their own
            // endpoint, so each segment leaves and enters its dots level. Each segment starts with
            // its own moveTo.
            float x = (point1.x + point2.x) / 2;
            PointF controllPint1 = new PointF(x, point1.y);
            PointF controllPoint2 = new PointF(x, point2.y);
            maxPath.moveTo(point1.x, point1.y);
            maxPath.cubicTo(controllPint1.x, controllPint1.y, controllPoint2.x, controllPoint2.y, point2.x, point2.y);

            float p11 = this.hrBeanList.get(validPoint.get(i)).getHrMin() / maxValueInt;
            float p1X1 = allFlag.get(validPoint.get(i)).centerX();
            float p1Y1 = (1 - p11) * plotHeight + getPaddingTop() + topMargin;
            float p2_1 = this.hrBeanList.get(validPoint.get(i + 1)).getHrMin() / maxValueInt;
            float p2X1 = allFlag.get(validPoint.get(i + 1)).centerX();
            float p2Y1 = (1 - p2_1) * plotHeight + getPaddingTop() + topMargin;
            PointF point11 = new PointF(p1X1, p1Y1);
            PointF point22 = new PointF(p2X1, p2Y1);
            float x1 = (point11.x + point22.x) / 2;
            PointF _controllPint1 = new PointF(x1, point11.y);
            PointF _controllPoint2 = new PointF(x1, point22.y);
            minPath.moveTo(point11.x, point11.y);
            minPath.cubicTo(_controllPint1.x, _controllPint1.y, _controllPoint2.x, _controllPoint2.y, point22.x, point22.y);

             float p11_1 = this.hrBeanList.get(validPoint.get(i)).getHrAve() / maxValueInt;
            float p1X1_1 = allFlag.get(validPoint.get(i)).centerX();
            float p1Y1_1 = (1 - p11_1) * plotHeight + getPaddingTop() + topMargin;
            float p2_1_1 = this.hrBeanList.get(validPoint.get(i + 1)).getHrAve() / maxValueInt;
            float p2X1_1 = allFlag.get(validPoint.get(i + 1)).centerX();
            float p2Y1_1 = (1 - p2_1_1) * plotHeight + getPaddingTop() + topMargin;
            PointF point11_1 = new PointF(p1X1_1, p1Y1_1);
            PointF point22_1 = new PointF(p2X1_1, p2Y1_1);
            float x1_1 = (point11_1.x + point22_1.x) / 2;
            PointF _controllPint1_1 = new PointF(x1_1, point11_1.y);
            PointF _controllPoint2_1 = new PointF(x1_1, point22_1.y);
            averagePath.moveTo(point11_1.x, point11_1.y);
            averagePath.cubicTo(_controllPint1_1.x, _controllPint1_1.y, _controllPoint2_1.x, _controllPoint2_1.y, point22_1.x, point22_1.y);

        }
        canvas.drawPath(maxPath, linePaint);
        canvas.drawPath(minPath, linePaint);
        canvas.drawPath(averagePath, linePaint);
        // The hit boxes exist only after a draw, so a touch before the first draw with data finds
        // none.
        maxRectFList.clear();
        minRectFList.clear();
        averageRectFList.clear();
        for (int i = 0; i < validPoint.size(); i++) {
            RectF _rectF = new RectF(allFlag.get(validPoint.get(i)));
           linePaint.setStyle(Paint.Style.FILL);
            /**
             * 画每一个点
             */
            float p1 = this.hrBeanList.get(validPoint.get(i)).getHrMax() / maxValueInt;
            float p1X = _rectF.centerX();
            float p1Y = (1 - p1) * plotHeight + getPaddingTop() + topMargin;

            float p11 = this.hrBeanList.get(validPoint.get(i)).getHrMin() / maxValueInt;
            float p1X1 = _rectF.centerX();
            float p1Y1 = (1 - p11) * plotHeight + getPaddingTop() + topMargin;

            float p111 = this.hrBeanList.get(validPoint.get(i)).getHrAve() / maxValueInt;
            float p1X111 = _rectF.centerX();
            float p1Y111 = (1 - p111) * plotHeight + getPaddingTop() + topMargin;

            linePaint.setColor(color);
            // Each dot is a full disc in color with a half-radius disc in the resource colour on
            // top, which leaves a ring of color around it.
            canvas.drawCircle(p1X, p1Y, pointRadius, linePaint);
            canvas.drawCircle(p1X1, p1Y1, pointRadius, linePaint);
            canvas.drawCircle(p1X111, p1Y111, pointRadius, linePaint);

            linePaint.setColor(getResources().getColor(R.color.home_function_hr_view_color));
            canvas.drawCircle(p1X, p1Y, pointRadius * 0.5f, linePaint);
            canvas.drawCircle(p1X1, p1Y1, pointRadius * 0.5f, linePaint);
            canvas.drawCircle(p1X111, p1Y111, pointRadius * 0.5f, linePaint);

                    // Each box is a square of side 2 * touchRange centred on its dot, e.g. 24 px
                    // across when touchRange is 12.
                    maxRectFList.add(new RectF(p1X - touchRange, p1Y - touchRange, p1X + touchRange, p1Y + touchRange));
                    minRectFList.add(new RectF(p1X1 - touchRange, p1Y1 - touchRange, p1X1 + touchRange, p1Y1 + touchRange));
                    averageRectFList.add(new RectF(p1X111 - touchRange, p1Y111 - touchRange, p1X111 + touchRange, p1Y111 + touchRange));
        }
        /**
         * 写字
         */
        for (int _i = 0; _i < validPoint.size(); _i++) {
            RectF _rectF = new RectF(allFlag.get(validPoint.get(_i)));

            float p1 = this.hrBeanList.get(validPoint.get(_i)).getHrMax() / maxValueInt;
            float p1X = _rectF.centerX();
            float p1Y = (1 - p1) * plotHeight + getPaddingTop() + topMargin;

            float p11 = this.hrBeanList.get(validPoint.get(_i)).getHrMin() / maxValueInt;
            float p1X1 = _rectF.centerX();
            float p1Y1 = (1 - p11) * plotHeight+ getPaddingTop() + topMargin;

            float p111 = this.hrBeanList.get(validPoint.get(_i)).getHrAve() / maxValueInt;
            float p1X111 = _rectF.centerX();
            float p1Y111 = (1 - p111) * plotHeight + getPaddingTop() + topMargin;

            paint.setColor(Color.WHITE);

            // Only the one selected value is written. The return ends drawDataLine, which is safe
            // because nothing follows this loop.
            if (lastSelectIndex == validPoint.get(_i) && isSelectMax) {
                String textMax = String.valueOf(this.hrBeanList.get(validPoint.get(_i)).getHrMax());
                // The first entry is left-aligned and shifted right by 0.8 * touchRange. The last
                // is right-aligned, so the text ends at the dot, and raised a further 0.8 *
                // touchRange. Any other entry is centred on the dot.
                if (lastSelectIndex == 0) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    p1X = p1X + touchRange * 0.8f;
                } else if (lastSelectIndex == xPointCount - 1) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    p1Y = p1Y - touchRange * 0.8f;
                } else
                    paint.setTextAlign(Paint.Align.CENTER);
                // The text baseline sits touchRange above the dot centre, e.g. 12 px above it when
                // touchRange is 12.
                canvas.drawText(textMax, p1X, p1Y - touchRange, paint);
                return;
            }
            // Same placement rules as the max label, applied to the min dot.
            if (lastSelectIndex == validPoint.get(_i) && isSelectMin) {
                String textMin = String.valueOf(this.hrBeanList.get(validPoint.get(_i)).getHrMin());

                if (lastSelectIndex == 0) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    p1X1 = p1X1 + touchRange * 0.8f;
                } else if (lastSelectIndex == xPointCount - 1) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    p1Y1 = p1Y1 - touchRange * 0.8f;
                } else
                    paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(textMin, p1X1, p1Y1 - touchRange, paint);
                return;
            }
            // Same placement rules, applied to the average dot.
            if (lastSelectIndex == validPoint.get(_i) && isSelectAve) {
                String textAve = String.valueOf(this.hrBeanList.get(validPoint.get(_i)).getHrAve());

                if (lastSelectIndex == 0) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    p1X111 = p1X111 + touchRange * 0.8f;
                } else if (lastSelectIndex == xPointCount - 1) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    p1Y111 = p1Y111 - touchRange * 0.8f;
                } else
                    paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(textAve, p1X111, p1Y111 - touchRange, paint);
                return;
            }
        }
    }



    /**
     * Set by loadData. It is zero only when every hrMax is zero, and then validPoint is empty, so
     * no ratio is computed from it.
     */
    private float maxValueInt, minValueInt;
    /**
     * Gap above the highest possible point in the plot; set in init.
     */
    private float topMargin;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is handled. Returning false leaves the gesture unclaimed, so later move
        // and up events of it are not delivered to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            calculationTouchPoint(event.getX(), event.getY());
        }
        return false;
    }

    /**
     * These flags say which series the selection refers to. They start true, but no label is drawn
     * while lastSelectIndex is -1, and a hit sets exactly one of them.
     */
    private boolean isSelectMax = true;
    private boolean isSelectMin = true;
    private boolean isSelectAve = true;

    private void calculationTouchPoint(float downX, float downY) {
        int size = averageRectFList.size();
        lastSelectIndex = -1;
        // For each i the max box is checked first, then min, then average, and the first hit wins.
        // Where boxes overlap, the lower index wins, and within one entry max wins over min over
        // average.
        for (int i = 0; i < size; i++) {
            if (maxRectFList.get(i).contains(downX, downY)) {
                // validPoint turns the hit-box index into the hrBeanList index that drawDataLine
                // compares against.
                lastSelectIndex = validPoint.get(i);
                isSelectMax = true;
                isSelectMin =false;
                isSelectAve = false;
                break;
            }
            if (minRectFList.get(i).contains(downX, downY)) {
                lastSelectIndex = validPoint.get(i);
                isSelectMax = false;
                isSelectMin =true;
                isSelectAve = false;
                break;
            }
            if (averageRectFList.get(i).contains(downX, downY)) {
                lastSelectIndex = validPoint.get(i);
                isSelectMax = false;
                isSelectMin =false;
                isSelectAve = true;
                break;
            }
        }
        // A miss leaves lastSelectIndex at -1, and the redraw takes the previous label away.
        invalidate();
    }
    /**
     * The list is copied into hrBeanList, so later changes to the caller's list are not seen, and
     * the selection is cleared. It must not be null, since addAll throws on null. An empty list
     * leaves no slots and draws only the baseline.
     */
    public void setHrData(List<HistoryHrDataBean> list) {
        this.hrBeanList.clear();
        this.hrBeanList.addAll(list);
        lastSelectIndex = -1;
        drawData();
    }
}
