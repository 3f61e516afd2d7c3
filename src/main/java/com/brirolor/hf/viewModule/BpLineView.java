/*
 * Draws a two-series blood pressure chart. For each DevBloodBean it plots getBpH on one polyline
 * and getBpL on another, shades the band between them, draws a top reference line for the scale
 * maximum and a middle one for half of it, and puts time labels along the bottom. setBpData copies
 * the list, loadData derives the vertical scale, and invalidate leads to onDraw, which runs
 * drawDataLine and then drawTime. drawDataLine also rebuilds the hit squares that
 * calculationTouchPoint tests on a touch, and the selected entry's time and value are drawn as a
 * label on the next pass.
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
import com.brirolor.hf.ble.bean.DevBloodBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BpLineView extends View {

    /**
     * Shared by every drawing step. Each step sets color, style, text size or alignment before
     * drawing, because settings left by the previous step carry over.
     */
    private Paint paint = null; // 画笔
    /**
     * Height of the bottom band kept for time labels; the plot area ends above it, and the value
     * labels are also offset by half of it.
     */
    private float bottomTextHeight;//底部文字高度
    /**
     * Used for the reference lines, their value labels and the selected entry's label.
     */
    private int color = Color.WHITE;//画笔颜色
    /**
     * Used for the high-value polyline and its dots, and for the bottom time labels.
     */
    private int colorDeep = Color.WHITE;//画笔颜色（深色）
    /**
     * Used for the low-value polyline and its dots.
     */
    private int colorLight = Color.WHITE;//画笔颜色（浅色）

    /**
     * Fill for the band between the two polylines.
     */
    private int colorShader = Color.WHITE;//画笔颜色(阴影)
    private int colorCircle = Color.WHITE;//画笔颜色(端点中间小圆)

    /**
     * Both sizes are captured in onMeasure and drive every coordinate used while drawing,
     * including the bottom label band.
     */
    private int totalW;//当前控件宽度
    private int totalH;//当前控件高度
    private float leftRightMargin = 10;//左右之间的间隔
    /**
     * Radius of the two dots that drawTime draws when the list holds exactly one entry.
     */
    private float radius = 0;
    /**
     * loadData sets this to the largest getBpH, or to 120 for an empty list, and minValueInt is
     * always 0. A value v therefore maps to the fraction v / maxValueInt of the plot height.
     */
    private float maxValueInt;//最大点
    private float minValueInt;//最小点

    /**
     * Horizontal step between neighboring entries, recomputed on each drawDataLine pass. For
     * example, width 500 with margins of 10 and 5 entries gives (500 - 20) / 4 = 120, so entry 2
     * sits at x = 250.
     */
    float xDisAdd = 0;//每个坐标之间的间距
    private float topMargin;//顶部留白
    /**
     * Half the side of the square hit area around each dot. It also lifts the selected label above
     * its dot and, times 0.8, shifts edge labels inward.
     */
    private float touchRange = 10;//点击的感应范围

    private float pointRadius = 0;//顶点圆的半径

    /**
     * Hit squares for the high and low dots, index-aligned with devBpBeanList. drawDataLine
     * rebuilds them and only calculationTouchPoint reads them, so touches find nothing before a
     * pass with at least two entries has drawn.
     */
    private List<RectF> hRectFList = new ArrayList<>();
    private List<RectF> lRectFList = new ArrayList<>();

    /**
     * Index of the tapped entry, or -1 for none, plus whether its high (true) or low (false) dot
     * was hit; drawDataLine reads both to place the single label.
     */
    private int lastSelectIndex = -1;
    private boolean isSelectHigh = true;

    /**
     * Owned copy that setBpData clears and refills, so later changes to the caller's list do not
     * show.
     */
    private List<DevBloodBean> devBpBeanList = new ArrayList<>();

    public BpLineView(Context context) {
        super(context);
        init();
    }

    public BpLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BpLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BpLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * None of the color setters requests a redraw; a new color appears on the next onDraw, so set
     * colors before setBpData or call invalidate afterwards.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setColorDeep(int colorDeep) {
        this.colorDeep = colorDeep;
    }

    public void setColorLight(int colorLight) {
        this.colorLight = colorLight;
    }

    public void setColorShade(int colorShade) {
        this.colorShader = colorShade;
    }

    public void setColorCircle(int colorCircle) {
        this.colorCircle = colorCircle;
    }

    /**
     * Resolves all spacing from dimension resources once; every constructor calls it.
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
        totalW = getMeasuredWidth();
        totalH = getMeasuredHeight();
    }

    /**
     * drawDataLine returns at once for fewer than two entries. drawTime then draws placeholder
     * times for an empty list, or the whole one-entry chart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDataLine(canvas);
        drawTime(canvas);
    }

    /**
     * The scale must be computed before invalidate so that the next onDraw maps values with it.
     */
    private void drawData() {
        //加载数据
        loadData();
        //刷新
        invalidate();
    }

    /**
     * Example: high values 110, 135 and 128 give maxValueInt 135, so 135 reaches the top line and
     * the middle line is labeled 67 (67.5 truncated).
     */
    private void loadData() {
        //数据处理
        List<Integer> valueList = new ArrayList<>();
        if (devBpBeanList != null && devBpBeanList.size() > 0) {
            for (DevBloodBean cgmBean : devBpBeanList) {
                valueList.add(cgmBean.getBpH());
            }
            maxValueInt = Collections.max(valueList);
            minValueInt = 0;
        } else {
            //默认
            maxValueInt = 120;
            minValueInt = 0;
        }

    }

    private void drawDataLine(Canvas canvas) {
        // At least two entries are needed because xDisAdd divides by count - 1; a single entry is
        // handled in drawTime.
        if (devBpBeanList == null || devBpBeanList.size() <= 1) {
            return;
        }
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_1PX));
        paint.setTextSize(getContext().getResources().getDimension(
                R.dimen.text_size14));
        //绘制上最大值
        float startXMax = leftRightMargin;
        float startYMax = topMargin + getPaddingTop();

        float endXMax = totalW - leftRightMargin;
        float endYMax = topMargin + getPaddingTop();
        canvas.drawLine(startXMax, startYMax, endXMax, endYMax, paint);
        // The label is the scale maximum truncated to an int, drawn at y = topMargin +
        // bottomTextHeight / 2.
        String maxString = String.format("%d", Float.valueOf(maxValueInt).intValue());
        canvas.drawText(maxString, leftRightMargin, topMargin + bottomTextHeight / 2, paint);

        //绘制中间线
        float startXMin = leftRightMargin;
        // Halfway down the plot area, which runs from paddingTop + topMargin to totalH -
        // bottomTextHeight; since the minimum is 0, this line stands for maxValueInt / 2.
        float startYMin = topMargin + getPaddingTop() + ((totalH - bottomTextHeight - topMargin - getPaddingTop()) / 2f);

        float endXMin = totalW - leftRightMargin;
        float endYMin = topMargin + getPaddingTop() + ((totalH - bottomTextHeight - topMargin - getPaddingTop()) / 2f);
        canvas.drawLine(startXMin, startYMin, endXMin, endYMin, paint);
        //画中间文字
        String minString = String.format("%d", Float.valueOf(maxValueInt / 2f).intValue());
        canvas.drawText(minString, leftRightMargin, startYMin + bottomTextHeight / 2, paint);

        Path pathSbp = new Path();
        Path pathObp = new Path();

        int centerCount = devBpBeanList.size();
        // Height of the plot area that value fractions are scaled to.
        float totalHAdd = totalH - bottomTextHeight - topMargin - getPaddingTop();

        xDisAdd = (totalW * 1f - leftRightMargin - leftRightMargin) / (centerCount * 1f - 1);

        // Each segment pos to pos + 1 extends both polylines and fills its own quadrilateral: high
        // start, high end, low end, low start.
        for (int pos = 0; pos < centerCount - 1; pos++) {
            float currentHeat = (devBpBeanList.get(pos).getBpH() - minValueInt) / (maxValueInt - minValueInt);//当前绘制的点占的比例
            float startXSbp = xDisAdd * pos + leftRightMargin;
            // Higher values give smaller y. Example: plot height 200, max 150 and value 120 give
            // fraction 0.8, so y = 200 × 0.2 = 40 below paddingTop + topMargin.
            float startYSbp = totalHAdd * (1 - currentHeat) + getPaddingTop() + topMargin;
            //终点
            float nextHeat = (devBpBeanList.get(pos + 1).getBpH() - minValueInt) / (maxValueInt - minValueInt);
            float endXSbp = xDisAdd * (pos + 1) + leftRightMargin;
            float endYSbp = totalHAdd * (1 - nextHeat) + getPaddingTop() + topMargin;

            //低pu
            float currentHeatO = (devBpBeanList.get(pos).getBpL() - minValueInt) / (maxValueInt - minValueInt);//当前绘制的点占的比例
            float startXObp = xDisAdd * pos + leftRightMargin;
            float startYObp = totalHAdd * (1 - currentHeatO) + getPaddingTop() + topMargin;
            //终点
            float nextHeatO = (devBpBeanList.get(pos + 1).getBpL() - minValueInt) / (maxValueInt - minValueInt);
            float endXObp = xDisAdd * (pos + 1) + leftRightMargin;
            float endYObp = totalHAdd * (1 - nextHeatO) + getPaddingTop() + topMargin;

            PointF pointFAAddSbp = new PointF(startXSbp, startYSbp);
            PointF pointFBAddSbp = new PointF(endXSbp, endYSbp);

            // Each segment begins with moveTo, so the path is a chain of separate line pieces
            // meeting end to end.
            pathSbp.moveTo(pointFAAddSbp.x, pointFAAddSbp.y);
            pathSbp.lineTo(pointFBAddSbp.x, pointFBAddSbp.y);

            PointF pointFAAddObp = new PointF(startXObp, startYObp);
            PointF pointFBAddObp = new PointF(endXObp, endYObp);

            pathObp.moveTo(pointFAAddObp.x, pointFAAddObp.y);
            pathObp.lineTo(pointFBAddObp.x, pointFBAddObp.y);

            Path pathAdd = new Path();
            pathAdd.moveTo(pointFAAddSbp.x, pointFAAddSbp.y);
            pathAdd.lineTo(pointFBAddSbp.x, pointFBAddSbp.y);
            pathAdd.lineTo(pointFBAddObp.x, pointFBAddObp.y);
            pathAdd.lineTo(pointFAAddObp.x, pointFAAddObp.y);

            // The band is filled segment by segment before the polylines and dots, so those end up
            // drawn on top of it.
            paint.setColor(colorShader);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(pathAdd, paint);
        }

        // Back to stroke, because the loop left the paint in FILL mode.
        paint.setStyle(Paint.Style.STROKE);

        //原始线条设置
        //绘制折线
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_1PX));

        paint.setColor(colorDeep);
        canvas.drawPath(pathSbp, paint);

        paint.setColor(colorLight);
        canvas.drawPath(pathObp, paint);


        // Rebuilt from scratch each pass so the squares follow the current size and data.
        hRectFList.clear();
        lRectFList.clear();
        //绘制顶点圆
        for (int p = 0; p < centerCount; p++) {
            paint.setStyle(Paint.Style.FILL);

            float centerXSbp;
            float centerYSbp;
            float currentHeatS = (devBpBeanList.get(p).getBpH() - minValueInt) / (maxValueInt - minValueInt);//当前绘制的点占的比例
            centerXSbp = xDisAdd * p + leftRightMargin;
            centerYSbp = totalHAdd * (1 - currentHeatS) + getPaddingTop() + topMargin;

            //低pu
            float currentHeatO = (devBpBeanList.get(p).getBpL() - minValueInt) / (maxValueInt - minValueInt);//当前绘制的点占的比例
            float centerXOdp;
            float centerYOdp;
            centerXOdp = xDisAdd * p + leftRightMargin;
            centerYOdp = totalHAdd * (1 - currentHeatO) + getPaddingTop() + topMargin;

            //点上面阴影圆
            paint.setColor(colorDeep);
            canvas.drawCircle(centerXSbp, centerYSbp, pointRadius, paint);

            paint.setColor(colorLight);
            canvas.drawCircle(centerXOdp, centerYOdp, pointRadius, paint);

            //内部小圆形
            paint.setColor(colorCircle);
            canvas.drawCircle(centerXSbp, centerYSbp, pointRadius * 0.7f, paint);
            canvas.drawCircle(centerXOdp, centerYOdp, pointRadius * 0.7f, paint);

            RectF semaprotRectF = new RectF(centerXSbp - touchRange,
                    centerYSbp - touchRange,
                    centerXSbp + touchRange, centerYSbp + touchRange);

            RectF restaprotRectF = new RectF(centerXOdp - touchRange,
                    centerYOdp - touchRange,
                    centerXOdp + touchRange, centerYOdp + touchRange);

            hRectFList.add(semaprotRectF);
            lRectFList.add(restaprotRectF);
        }

        //绘制选中点的文字
        for (int i = 0; i < centerCount; i++) {
            float currentHeatS = (devBpBeanList.get(i).getBpH() - minValueInt) / (maxValueInt - minValueInt);//当前绘制的点占的比例
            float centerXSbp;
            float centerYSbp;
            centerXSbp = xDisAdd * i + leftRightMargin;
            centerYSbp = totalHAdd * (1 - currentHeatS) + getPaddingTop() + topMargin;

            //低压
            float currentHeatO = (devBpBeanList.get(i).getBpL() - minValueInt) / (maxValueInt - minValueInt);//当前绘制的点占的比例
            float centerXOdp;
            float centerYOdp;
            centerXOdp = xDisAdd * i + leftRightMargin;
            centerYOdp = totalHAdd * (1 - currentHeatO) + getPaddingTop() + topMargin;

            paint.setColor(color);
            if (lastSelectIndex == i && isSelectHigh) {
                //高压
                String st = devBpBeanList.get(i).getDateTimeStr().
                        substring(11) + "(" +
                        devBpBeanList.get(i).getBpH() + ")";
                // Edge entries are aligned inward and shifted by 0.8 × touchRange so the text
                // starts or ends beside the dot instead of running off the view; inner entries are
                // centered.
                if (lastSelectIndex == 0) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    centerXSbp = centerXSbp + touchRange * 0.8f;
                } else if (lastSelectIndex == centerCount - 1) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    centerXSbp = centerXSbp - touchRange * 0.8f;
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                }

                // The baseline sits touchRange above the dot, at the top edge of its hit square.
                canvas.drawText(st, centerXSbp,
                        centerYSbp - touchRange, paint);
                return;
            } else if (lastSelectIndex == i && !isSelectHigh) {
                String so = devBpBeanList.get(i).getDateTimeStr()
                        .substring(11) + "(" +
                        devBpBeanList.get(i).getBpL() + ")";
                if (lastSelectIndex == 0) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    centerXOdp = centerXOdp + touchRange * 0.8f;
                } else if (lastSelectIndex == centerCount - 1) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    centerXOdp = centerXOdp - touchRange * 0.8f;
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                }
                canvas.drawText(so, centerXOdp,
                        centerYOdp - touchRange, paint);
                return;
            }
        }


    }


    private void drawTime(Canvas canvas) {
        paint.setColor(colorDeep);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getContext().getResources().getDimension(
                R.dimen.text_size14));
        paint.setTextAlign(Paint.Align.LEFT);
        //底部文字区域
        RectF wholeRect = new RectF(0, totalH - bottomTextHeight, totalW, totalH);
        // With no entries, a fixed placeholder range is shown at the two edges.
        if (devBpBeanList == null || devBpBeanList.size() < 1) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("00:00:00",
                    wholeRect.left + leftRightMargin,
                    wholeRect.centerY(), paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("23:59:59",
                    wholeRect.right - leftRightMargin,
                    wholeRect.centerY(), paint);
        } else {
            // With one entry drawDataLine drew nothing, so the reference lines are drawn here,
            // using colorDeep and the FILL paint set above.
            if (devBpBeanList.size() < 2) {
                //情况只有一个点
                paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_1PX));
                //绘制上最大值
                float startXMax = leftRightMargin;
                float startYMax = topMargin + getPaddingTop();

                float endXMax = totalW - leftRightMargin;
                float endYMax = topMargin + getPaddingTop();
                canvas.drawLine(startXMax, startYMax, endXMax, endYMax, paint);
                String maxString = String.format("%d", Float.valueOf(maxValueInt).intValue());
                canvas.drawText(maxString, leftRightMargin, topMargin + bottomTextHeight / 2, paint);

                //绘制中间线
                float startXMin = leftRightMargin;
                float startYMin = topMargin + getPaddingTop() + ((totalH - bottomTextHeight - topMargin - getPaddingTop()) / 2f);

                float endXMin = totalW - leftRightMargin;
                float endYMin = topMargin + getPaddingTop() + ((totalH - bottomTextHeight - topMargin - getPaddingTop()) / 2f);
                canvas.drawLine(startXMin, startYMin, endXMin, endYMin, paint);
                //画中间文字
                String minString = String.format("%d", Float.valueOf(maxValueInt / 2f).intValue());
                canvas.drawText(minString, leftRightMargin, startYMin + bottomTextHeight / 2, paint);

                paint.setTextAlign(Paint.Align.CENTER);
                // The single entry's time, taken from index 10 onward, is centered under the view.
                canvas.drawText(devBpBeanList.get(0).getDateTimeStr().
                        substring(10), wholeRect.centerX(), wholeRect.centerY()
                        , paint);
                // With one entry maxValueInt equals its getBpH, so its fraction is 1 and the high
                // dot sits on the top line; only the low dot's height needs computing.
                canvas.drawCircle(totalW / 2, getPaddingTop() + topMargin, radius, paint);

                float startYObp = (totalH - bottomTextHeight - topMargin - getPaddingTop())
                        * (1 - (devBpBeanList.get(0).getBpL() - minValueInt)
                        / (maxValueInt - minValueInt)) + getPaddingTop() + topMargin;
                canvas.drawCircle(totalW / 2, startYObp, radius, paint);
            } else {
                // Two or more entries: the first entry's time goes at the left edge and the last
                // entry's at the right, both taken from index 10 onward.
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(devBpBeanList.get(0).getDateTimeStr().
                        substring(10), wholeRect.left + leftRightMargin, wholeRect.centerY()
                        , paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(devBpBeanList.get(devBpBeanList.size() - 1).getDateTimeStr().
                        substring(10
                        ), wholeRect.right - leftRightMargin, wholeRect.centerY()
                        , paint);
            }
        }
    }

    /**
     * Only ACTION_DOWN is examined. Returning false leaves the gesture unconsumed, so the later
     * events of that gesture are not delivered to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //按下
            float xVal = event.getX();
            float yVal = event.getY();
            calculationTouchPoint(xVal, yVal);
        }
        return false;
    }

    /**
     * Tests entries in order, checking the high square before the low one, and stops at the first
     * hit. Where squares overlap, the lower index wins, and high wins over low at the same index.
     */
    private void calculationTouchPoint(float xVal, float yVal) {
        int selectSize = hRectFList.size();
        // Reset first so a miss clears the selection. A redraw is requested only on a hit, though,
        // so an old label stays visible until something else invalidates the view.
        lastSelectIndex = -1;
        for (int i = 0; i < selectSize; i++) {
            RectF semaphorRectF = hRectFList.get(i);
            RectF residualRectF = lRectFList.get(i);
            if (semaphorRectF.contains(xVal, yVal)) {
                lastSelectIndex = i;
                isSelectHigh = true;
                break;
            } else if (residualRectF.contains(xVal, yVal)) {
                lastSelectIndex = i;
                isSelectHigh = false;
                break;
            }
        }
        if (lastSelectIndex != -1) {
            invalidate();
        }
    }


    /**
     * bpDataList must not be null because addAll is called on it. An empty list resets the scale
     * to 120 and leads to the placeholder times.
     */
    public void setBpData(List<DevBloodBean> bpDataList) {
        devBpBeanList.clear();
        devBpBeanList.addAll(bpDataList);
        drawData();
    }

}
