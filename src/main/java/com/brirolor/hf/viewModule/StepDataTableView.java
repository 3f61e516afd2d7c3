/*
 * Draws step counts as a bar chart of 96 fixed columns across the view width, with hour labels
 * underneath and two gridlines labelled with the scale. updateDate copies the entries and sorts
 * them by steps, largest first, so the first entry sets maxStep; it then requests a redraw. onDraw
 * always draws the time labels, and draws gridlines and bars only while maxStep is positive, which
 * also keeps the bar proportion from dividing by zero. Each entry's getTimeOffset picks its
 * column.
 */
package com.brirolor.hf.viewModule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.brirolor.hf.R;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StepDataTableView extends View {

    Paint paint = null;
    private int color = 0xff2B93E9;
    private float leftRightPadding = 10;
    private float topMargin = 10;

    private List<RectF> allFlag = new ArrayList<>();

    /**
     * getTimeOffset values must fall in 0..totalColumn - 1, because drawData looks columns up by
     * that index.
     */
    private int totalColumn = 96;

    private float totalW = 0;
    private float totalH = 0;

    private float bottomTextHeight = 10;

    private List<DayMinuteStepEntity> dayMinuteStepEntityList = new ArrayList<>();

    /**
     * Top of the scale: 1000 until data arrives, 0 after an empty update, otherwise the largest
     * step count.
     */
    private int maxStep = 1000;

    public StepDataTableView(Context context) {
        super(context);
        init();
    }

    public StepDataTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepDataTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StepDataTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    public void setColor(int color) {
        this.color = color;
        // Applied straight to the shared paint that every label, line and bar uses, then redrawn.
        paint.setColor(color);
        invalidate();
    }


    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        bottomTextHeight = getResources().getDimension(R.dimen.DIMEN_24PX);
        leftRightPadding = getResources().getDimension(R.dimen.DIMEN_6PX);
        topMargin = getResources().getDimension(R.dimen.DIMEN_6PX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalW = getMeasuredWidth();
        // Top padding is left out, so positions measured up from the bottom start at totalH.
        totalH = getMeasuredHeight() - getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTime(canvas);
        if (maxStep > 0) {
            drawData(canvas);
        }
    }

    private void drawTime(Canvas canvas) {
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.text_size14));
        RectF rectF = new RectF(0, totalH - bottomTextHeight, 0, totalH);
        // The width is split into two halves: 06:00 centres on the left half, 12:00 on the whole
        // width, 18:00 on the right half. Example: width 400 puts them at 100, 200 and 300.
        float everyLength = totalW / 2;

        rectF.left = 0;
        rectF.right = everyLength;
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("00:00", rectF.left + leftRightPadding, rectF.centerY(), paint);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("06:00", rectF.centerX(), rectF.centerY(), paint);

        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("12:00", totalW / 2, rectF.centerY(), paint);


        rectF.left = everyLength * 1.0f;
        rectF.right = everyLength * 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("18:00", rectF.centerX(), rectF.centerY(), paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("23:59", rectF.right - leftRightPadding, rectF.centerY(), paint);
    }

    private void drawData(Canvas canvas) {
        paint.setTextAlign(Paint.Align.LEFT);
        // Top gridline, labelled with maxStep; the middle line's label uses integer division, so
        // 999 shows 499.
        canvas.drawLine(leftRightPadding, topMargin, totalW - leftRightPadding, topMargin, paint);
        canvas.drawText(maxStep + "", leftRightPadding, topMargin + bottomTextHeight / 2, paint);
        //中间线
        float MiddleLiner = topMargin + (totalH - bottomTextHeight - topMargin) / 2;
        canvas.drawLine(leftRightPadding, MiddleLiner, totalW - leftRightPadding, MiddleLiner, paint);
        canvas.drawText((maxStep / 2) + "", leftRightPadding, MiddleLiner + bottomTextHeight / 2, paint);


        // Column slots are rebuilt on each draw because the loop below shrinks the rectangles it
        // draws into.
        allFlag.clear();
        // Example: width 960 gives 10 px columns; after the 2 px inset on each side, a bar is 6 px
        // wide with a 3 px corner radius, so its ends are fully rounded.
        float everyWidth = totalW / (totalColumn * 1.0f);
        for (int i = 0; i < totalColumn; i++) {
            RectF rectF = new RectF();
            rectF.left = i * everyWidth;
            rectF.top = topMargin + getPaddingTop();
            rectF.right = (i + 1) * everyWidth;
            rectF.bottom = totalH - bottomTextHeight;
            allFlag.add(rectF);
        }


        for (DayMinuteStepEntity dayMinuteStepEntity : dayMinuteStepEntityList) {
            int timeOffset = dayMinuteStepEntity.getTimeOffset();
            float proportion = dayMinuteStepEntity.getSteps() * 1.0f / maxStep;
            RectF rectF = allFlag.get(timeOffset);
            rectF.left = rectF.left + 2;
            rectF.right = rectF.right - 2;
            // The bar rises from the column bottom by steps / maxStep of its height: 500 steps
            // against 1000 fills half. A repeated timeOffset reuses the already narrowed
            // rectangle, so it is inset again and sized from the previous bar's height.
            rectF.top = rectF.bottom - rectF.height() * proportion;
            canvas.drawRoundRect(rectF, rectF.width() / 2, rectF.width() / 2, paint);
        }
    }


    public void updateDate(List<DayMinuteStepEntity> dayMinuteStepEntityList) {
        this.dayMinuteStepEntityList.clear();
        // Null or empty input leaves only the labels by setting maxStep to 0.
        if (dayMinuteStepEntityList == null || dayMinuteStepEntityList.size() < 1) {
            //如果没有数据 最大数值设置成零
            maxStep = 0;
            invalidate();
            return;
        }
        this.dayMinuteStepEntityList.clear();
        this.dayMinuteStepEntityList.addAll(dayMinuteStepEntityList);
        //按步数从大到小排序，第一个即最大值
        Collections.sort(this.dayMinuteStepEntityList, new Comparator<DayMinuteStepEntity>() {
            @Override
            public int compare(DayMinuteStepEntity o1, DayMinuteStepEntity o2) {
                return o2.getSteps() - o1.getSteps();
            }
        });
        // The list is not empty here, so the first entry after sorting holds the maximum.
        maxStep = this.dayMinuteStepEntityList.get(0).getSteps();
        LogUtils.e("debug==max===>" + maxStep);
        invalidate();
    }
}
