/*
 * Draws a progress track shaped like a racetrack, two straight lines joined by half circles, with
 * a coloured trail and a round marker that travel clockwise around it as progress goes from 0 to
 * 100. onLayout derives the track geometry from the view's size, onDraw paints the grey track and
 * then the trail over it, and setProgress stores the value and asks for a redraw. A single Paint
 * is shared, so each step sets its colour and style before drawing.
 */
package com.brirolor.hf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 步骤条
 */
public class StepProgressView extends View {
    private int totalW;
    private int totalH;
    private Paint mPaint;
    /**
     * Ranges 0 to 100: 0 to 20 covers the top line left to right, 20 to 50 the right half circle,
     * 50 to 70 the bottom line right to left, and 70 to 100 the left half circle back up.
     */
    private int progress=0;
    /**
     * 上下留出来的空隙
     */
    private int topBottomMargin;
    /**
     * 左右留出来的空隙
     */
    private int leftRightMargin;
    /**
     * 进度圆弧直径
     */
    private int diameter;
    /**
     * 半径
     */
    private int radius;
    private int progressBgColor;
    private int progressColor;
    private int strokeWidth;
    private int progressCircleRadius;
    private RectF leftArc,rightArc;
    /**
     * Distance between the centres of the two half circles, which is also the length of each
     * straight line.
     */
    private int lineLength;
    public StepProgressView(Context context) {
        super(context);
        init(context);
    }

    public StepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        topBottomMargin= QMUIDisplayHelper.dp2px(context,10);
        leftRightMargin= QMUIDisplayHelper.dp2px(context,36);
        progressBgColor= Color.parseColor("#525a6d");
        progressColor=Color.parseColor("#F62856");
        strokeWidth= QMUIDisplayHelper.dp2px(context,5);
        // The marker radius is the vertical margin less 2 dp, which is 8 dp, so a marker centred
        // on the top or bottom line keeps 2 dp from the view's edge.
        progressCircleRadius=topBottomMargin-QMUIDisplayHelper.dp2px(context,2);
        mPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        totalW=right-left;
        totalH=bottom-top;
        // The half circles fill the height between the margins; a 60 px tall view with 10 px
        // margins gives a 40 px diameter.
        diameter=totalH-topBottomMargin*2;
        radius=diameter/2;
        // Width less both side margins and one diameter, a radius at each end: a 400 px wide view
        // with 36 px margins and a 40 px diameter leaves 288 px.
        lineLength=totalW-leftRightMargin*2-diameter;
        // Bounding boxes of the end circles; their top and bottom edges sit on the two straight
        // lines.
        leftArc=new RectF(leftRightMargin,topBottomMargin,leftRightMargin+diameter,topBottomMargin+diameter);
        rightArc=new RectF(totalW-leftRightMargin-diameter,topBottomMargin,totalW-leftRightMargin,topBottomMargin+diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so the trail covers it.
        drawBg(canvas);
        drawProgress(canvas);
    }

    /**
     * 绘制进度
     */
    private void drawProgress(Canvas canvas) {
        mPaint.setColor(progressColor);
        if (progress<=20){//在横线上移动
            // Integer arithmetic: with lineLength 288 and progress 7, the marker sits 2016 / 20 =
            // 100 px past the left circle's centre.
            canvas.drawLine(leftRightMargin+radius,topBottomMargin,leftRightMargin+radius+lineLength*progress/20,topBottomMargin,mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(leftRightMargin+radius+lineLength*progress/20,topBottomMargin,progressCircleRadius,mPaint);
        }else if (progress<=50){//在右边弧形移动
            canvas.drawLine(leftRightMargin+radius,topBottomMargin,leftRightMargin+radius+lineLength,topBottomMargin,mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            // Android angles run clockwise from the positive x axis, so -90 is the top of the
            // circle and a 180 degree sweep ends at the bottom.
            canvas.drawArc(rightArc,-90,180*((progress-20)/30f),false,mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // At progress 35 the angle is -90 + 15/30 * 180 = 0, which puts the marker at the
            // right-most point of the right circle.
            double angle=-90+((progress-20)/30.0)*180;
            canvas.drawCircle((float) (rightArc.centerX()+radius*Math.cos(angle*Math.PI/180)), (float) (rightArc.centerY()+radius*Math.sin(angle*Math.PI/180)),progressCircleRadius,mPaint);
        }else if (progress<=70){//在下面移动
            canvas.drawLine(leftRightMargin+radius,topBottomMargin,leftRightMargin+radius+lineLength,topBottomMargin,mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(rightArc,-90,180,false,mPaint);
            // The bottom trail grows leftward from the right circle's centre; at progress 60 it
            // covers half of lineLength.
            canvas.drawLine(leftRightMargin+radius+lineLength,topBottomMargin+diameter,leftRightMargin+radius+lineLength-lineLength*((progress-50)/20f),topBottomMargin+diameter,mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(leftRightMargin+radius+lineLength-lineLength*((progress-50)/20f),topBottomMargin+diameter,progressCircleRadius,mPaint);
        }else {//在左边弧形移动
            canvas.drawLine(leftRightMargin+radius,topBottomMargin,leftRightMargin+radius+lineLength,topBottomMargin,mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(rightArc,-90,180,false,mPaint);
            canvas.drawLine(leftRightMargin+radius,topBottomMargin+diameter,leftRightMargin+radius+lineLength,topBottomMargin+diameter,mPaint);
            canvas.drawArc(leftArc,90,180*((progress-70)/30f),false,mPaint);
            // Starts at 90, the bottom, and reaches 270, the top, at 100; progress 85 gives 180,
            // the left-most point.
            double angle=90+((progress-70)/30.0)*180;
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float) (leftArc.centerX()+radius*Math.cos(angle*Math.PI/180)), (float) (leftArc.centerY()+radius*Math.sin(angle*Math.PI/180)),progressCircleRadius,mPaint);
        }
    }

    /**
     * 绘制底层背景
     */
    private void drawBg(Canvas canvas) {
        mPaint.setColor(progressBgColor);
        // Line drawing ignores the style, but the arcs need STROKE to show as outlines rather than
        // filled shapes.
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(leftRightMargin+radius,topBottomMargin,leftRightMargin+radius+lineLength,topBottomMargin,mPaint);

        canvas.drawArc(leftArc,90,180,false,mPaint);
        canvas.drawArc(rightArc,-90,180,false,mPaint);

        canvas.drawLine(leftRightMargin+radius,topBottomMargin+diameter,leftRightMargin+radius+lineLength,topBottomMargin+diameter,mPaint);
    }

    public void setProgress(int progress) {
        // Values above 100 are stored as 100; postInvalidate posts the redraw, so this may be
        // called off the UI thread.
        this.progress = progress>100?100:progress;
        postInvalidate();
    }
}
