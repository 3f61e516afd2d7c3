/*
 * Draws one vertical bar per entry spanning from its lowest to its highest value, on a scale
 * running from 5 below the lowest non-zero hrMin to 5 above the highest hrMax. setData copies the
 * list, and loadData works out that scale and places one column slot per entry. onDraw paints
 * integer guide labels, some bottom labels, and the range bars, rebuilding rectFList as it goes.
 * onLayout reruns loadData when the size is known or changes. When touch is on, a down event
 * selects the bar under the finger, and the next draw prints its high and low values.
 */
package com.brirolor.hf.viewModule.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirolor.hf.R;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryHrBarView extends View {
    private int totalW, totalH;
    private float topMargin = 0;
    private float leftRightMargin = 0;
    Paint paint = null;
    /**
     * Extra width on each side of a bar when matching a tap.
     */
    private float clickRange = 0;
    /**
     * Column slot width and gap term for loadData; init overrides the default.
     */
    private float rectWidth = 10;

    private List<HistoryHrDataBean> historyDataBeanList = new ArrayList<>();
    /**
     * Range bars as last drawn, in list order; calculationTouchPoint matches taps against them.
     */
    private List<RectF> rectFList = new ArrayList<>();
    private boolean canTouch = false;
    /**
     * Selected bar index, -1 for none; cleared by setData.
     */
    private int lastIndex = -1;
    //最大值，默认90
    private float maxValue = 90;
    /**
     * Lower axis value; it is 0 while no entry has a non-zero hrMin.
     */
    private float minValue = 0;
    Paint colorPaint;
    private float topTextHeight = 0;
    private float bottomHeight = 0;
    /**
     * One full-height column slot per entry, filled by loadData and read by both the label and bar
     * drawing.
     */
    private List<RectF> allFlag = new ArrayList<>();


    public HistoryHrBarView(Context context) {
        super(context);
        init();
    }

    public HistoryHrBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistoryHrBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * With false, the default, taps fall through to View and nothing gets selected.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Takes all sizes from dimension resources; each constructor calls it.
     */
    private void init() {
        topMargin = getResources().getDimension(R.dimen.DIMEN_10PX);
        leftRightMargin = getResources().getDimension(R.dimen.DIMEN_20PX);
        topTextHeight = getResources().getDimension(R.dimen.DIMEN_40PX);
        bottomHeight = getResources().getDimension(R.dimen.DIMEN_50PX);
        clickRange = getResources().getDimension(R.dimen.DIMEN_15PX);
        rectWidth = getResources().getDimension(R.dimen.DIMEN_10PX);
        paint = new Paint();
        paint.setAntiAlias(true);
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        totalW = right - left;
        totalH = bottom - top;
        // Data set before the first layout, or a new size, gets its columns from this size.
        loadData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTopTargetAndLine(canvas);
        drawBottomLine(canvas);
        drawData(canvas);
    }

    /**
     * hrMax of every entry sets the top of the scale, but only non-zero hrMin values count toward
     * the bottom, so entries with no low reading don't pull the scale down to 0. Slot placement
     * then matches the other history chart.
     */
    private void loadData() {
        allFlag.clear();
        // Empty data leaves allFlag empty and the scale at its previous values.
        if (historyDataBeanList == null || historyDataBeanList.size() < 1) {
            return;
        }
        int size = historyDataBeanList.size();
        List<Integer> maxList = new ArrayList<>();
        List<Integer> minList = new ArrayList<>();
        for (HistoryHrDataBean bean : historyDataBeanList) {
            maxList.add(bean.getHrMax());
            if (bean.getHrMin() != 0) {
                minList.add(bean.getHrMin());
            }
        }
        //算出最大值
        maxValue = Collections.max(maxList);
        // Adds 5 beats of headroom above the highest hrMax, and the lines below take 5 below the lowest
        // non-zero hrMin. Maxima up to 120 and minima down to 55 give a 50–125 scale.
        maxValue = maxValue + 5;

        // If every hrMin is zero, the scale starts at 0.
        minValue = 0;
        if (minList.size() != 0) {
            //算出最小值
            minValue = Collections.min(minList);
            minValue = minValue - 5;
        }
        //计算宽度
        float allWidth = totalW - getPaddingLeft() - leftRightMargin * 6f - getPaddingRight();
        // Slots are rectWidth wide and step by itemWidth + rectWidth. With totalW 700, no padding,
        // margin 20, rectWidth 10 and 31 entries: allWidth 580, itemWidth (580 - 300) / 31 ≈ 9.0,
        // so slots start about 19 px apart from x = 60.
        float itemWidth = (allWidth - (size - 1) * rectWidth) / size;
        float nowLeft = leftRightMargin * 3f + getPaddingLeft();
        for (int i = 0; i < size; i++) {
            RectF flag = new RectF();
            flag.left = nowLeft + (itemWidth + rectWidth) * i;
            flag.top = getPaddingTop() + topTextHeight;
            flag.right = flag.left + rectWidth;
            flag.bottom = totalH - bottomHeight / 2f;
            allFlag.add(flag);
        }
    }

    /**
     * Both labels are cut to whole numbers. On a 50..125 scale the top shows "125" and the middle
     * shows the midpoint 87.5 cut to "87".
     */
    private void drawTopTargetAndLine(Canvas canvas) {
        paint.setTextAlign(Paint.Align.LEFT);
        RectF topLineFlag = new RectF(getPaddingLeft() + leftRightMargin, getPaddingTop(), totalW - getPaddingRight(), topTextHeight);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_2PX));
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size24));
        String topText = "" + (int) maxValue;
        canvas.drawText(topText, topLineFlag.left, topLineFlag.centerY() + 12, paint);
        float width = paint.measureText(topText);
        canvas.drawLine(topLineFlag.left + width + 20, topLineFlag.centerY(), totalW - leftRightMargin, topLineFlag.centerY(), paint);
        //中间
        canvas.drawText("" + (int) (minValue + (maxValue - minValue) / 2f), topLineFlag.left, (totalH) / 2f, paint);
        width = paint.measureText(topText);
        canvas.drawLine(topLineFlag.left + width + 20, (totalH) / 2f, totalW - leftRightMargin, (totalH) / 2f, paint);
    }

    /**
     * 绘制底部
     *
     * @param canvas
     */
    private void drawBottomLine(Canvas canvas) {
        // The label rule is the same as the bar chart's: all 7 for a list of 7, every fifth of 31
        // (seven labels), every third of 12 (four labels), and none for other sizes. Labels are
        // centred under allFlag slots, so loadData must already have run.
        paint.setTextAlign(Paint.Align.LEFT);
        RectF bottomFlag = new RectF(getPaddingLeft() + leftRightMargin, totalH - bottomHeight, totalW - getPaddingRight(), totalH);
        paint.setColor(Color.WHITE);
        //绘制文字
        paint.setTextSize(getResources().getDimension(R.dimen.text_size20));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size18));
        //加入文本
        if (historyDataBeanList != null && historyDataBeanList.size() > 1) {
            int c = historyDataBeanList.size();
            if (c == 7) {
                for (int i = 0; i < 7; i++) {
                    canvas.drawText(historyDataBeanList.get(i).getLabel(), allFlag.get(i).centerX(), bottomFlag.centerY() + bottomHeight / 3f, paint);
                }
            } else if (historyDataBeanList.size() == 31) {
                for (int i = 0; i < 31; i += 5) {
                    canvas.drawText(historyDataBeanList.get(i).getLabel(), allFlag.get(i).centerX(), bottomFlag.centerY() + bottomHeight / 3f, paint);
                }
            } else if (historyDataBeanList.size() == 12) {
                for (int i = 0; i < 12; i += 3) {
                    canvas.drawText(historyDataBeanList.get(i).getLabel(), allFlag.get(i).centerX(), bottomFlag.centerY() + bottomHeight / 3f, paint);
                }
            }
        }
    }

    /**
     * 绘制数据
     *
     * @param canvas
     */
    private void drawData(Canvas canvas) {
        // The bar runs between the two ratios of the column height, and its corner radius of half
        // the width rounds both ends. Its values are drawn in the centred text_size18 paint that
        // drawBottomLine leaves.
        rectFList.clear();
        if (historyDataBeanList == null || historyDataBeanList.size() < 1) {
            return;
        }
        int size = historyDataBeanList.size();
        LogUtils.e("view 个数==>" + size);
        for (int i = 0; i < size; i++) {
            // Both ratios are taken on the minValue..maxValue scale of the axis labels; a day
            // without readings (0) stays at the column's foot.
            float valueRateMax = Math.max(0, (historyDataBeanList.get(i).getHrMax() - minValue) / (maxValue - minValue));
            float valueRateMin = Math.max(0, (historyDataBeanList.get(i).getHrMin() - minValue) / (maxValue - minValue));
            // Only the upper ratio is capped at 1; the lower one is only kept from going below 0.
            if (valueRateMax >= 1.0f) {
                valueRateMax = 1.0f;
            }
            RectF rectLine = new RectF(allFlag.get(i));
            rectLine.left = rectLine.left + 2;
            rectLine.right = rectLine.right - 2;
            // Both ends are measured up from the column's foot. With a column of 200, a 50..125
            // scale, hrMax 100 and hrMin 60, the bar runs from about 133 down to about 27 above
            // the foot.
            float columnHeight = rectLine.height();
            rectLine.top = rectLine.bottom - columnHeight * valueRateMax;
            rectLine.bottom = rectLine.bottom - columnHeight * valueRateMin;
            rectFList.add(rectLine);
            canvas.drawRoundRect(rectLine, rectLine.width() / 2f, rectLine.width() / 2f, paint);
            // A selected bar shows hrMax with its baseline on the bar top.
            if (lastIndex == i) {
                int max = historyDataBeanList.get(i).getHrMax();
                String strStep = max + "";
                canvas.drawText(strStep, rectLine.centerX(), rectLine.top, paint);
                int min = historyDataBeanList.get(i).getHrMin();
                String strMinStep = min + "";
                // hrMin goes one text size below the bar bottom, so it sits under the bar rather
                // than on it.
                canvas.drawText(strMinStep, rectLine.centerX(), rectLine.bottom + getResources().getDimension(R.dimen.text_size18), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled, and false is returned, so no more events of that gesture
        // arrive here.
        if (canTouch == false) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            calculationTouchPoint(x, y);
        }
        return false;
    }

    /**
     * A tap counts when it is inside a bar's drawn span widened by clickRange on each side; the
     * first match wins. A miss keeps the previous selection, and the view redraws either way. It
     * needs rectFList to hold one bar per entry from the last draw.
     */
    private void calculationTouchPoint(float x, float y) {
        int size = historyDataBeanList.size();
        for (int i = 0; i < size; i++) {
            RectF rectF = new RectF(rectFList.get(i));
            rectF.left = rectF.left - clickRange;
            rectF.right = rectF.right + clickRange;
            if (rectF.contains(x, y)) {
                lastIndex = i;
                break;
            }
        }
        invalidate();
    }

    /**
     * Copies the entries, clears the selection, places slots for the current size and asks for a
     * redraw; labels here are always integers.
     */
    public void setData(List<HistoryHrDataBean> historyDataBeanList) {
        this.historyDataBeanList.clear();
        this.historyDataBeanList.addAll(historyDataBeanList);
        lastIndex = -1;
        loadData();
        invalidate();
    }
}
