/*
 * Draws a two-line history chart: one evenly spaced slot per entry, a white line through the bpH
 * readings, a lighter line through the bpL readings, a filled band between them, a dot at each
 * reading, and axis labels. setBpData copies the entries and calls loadData, which builds the slot
 * rectangles from the size saved in onLayout. onDraw places each reading at a height set by its
 * fraction of the largest bpH. Each draw also rebuilds the touch boxes, so a tap is tested against
 * the last drawn frame; a hit stores the chosen entry and reading and redraws to show its value
 * above the dot.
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

public class HistoryBpDataView extends View{
    private Paint paint = null;
    private Paint linePaint = null;
    /**
     * Fill of the outer bpH dots; -1 as ARGB is opaque white, which is used until setColor is
     * called.
     */
    private int color = -1;
    private int colorShader = Color.parseColor("#FFBF50");
    private int colorLight = Color.parseColor("#FFD996");
    private int colorCircle = Color.parseColor("#F1AF27");
    private float leftRightMargin = 0;
    private float bottomHeight = 0;
    private float topTextHeight = 0;
    private float radius = 0;
    /**
     * Fixed width of each slot rectangle; consecutive slots start rectWidth + itemW apart (see
     * loadData).
     */
    private float rectWidth = 10;
    private int totalH,totalW;
    private float bottomTextHeight;
    private float topMargin;
    float xDisAdd = 0;
    /**
     * Scale bounds set in loadData: maxValueInt is the largest bpH and maps to the top of the
     * plot; minValueInt is always set to 0.
     */
    private float minValueInt,maxValueInt;
    private float touchRange = 10;
    private float pointRadius = 0;
    /**
     * Touch boxes of the bpH and bpL dots, rebuilt on every drawDataLine; entry i of each belongs
     * to bean validPoint.get(i), not to bean i.
     */
    private List<RectF> hRectFList = new ArrayList<>();
    private List<RectF> lRectFList = new ArrayList<>();
    /**
     * One slot rectangle per bean, in the same order as historyBpBeanList; only centerX is read
     * when placing dots and labels.
     */
    private List<RectF> allFlag = new ArrayList<>();
    /**
     * Bean indices whose bpH is non-zero, in ascending order; filled in drawDataLine.
     */
    private List<Integer> validPoint = new ArrayList<>();
    private List<HistoryBpDataBean> historyBpBeanList= new ArrayList<>();
    /**
     * Bean index of the tapped reading, or -1 for none; isSelectHigh says whether that entry's bpH
     * or bpL value gets labelled.
     */
    private int lastSelectIndex = -1;
    private boolean isSelectHigh = true;



    public HistoryBpDataView(Context context) {
        super(context);
        init();
    }

    public HistoryBpDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistoryBpDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HistoryBpDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Takes effect at the next draw; this setter does not call invalidate.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Reads the margins, radii and touch size from dimension resources once, so every constructor
     * calls it after super.
     */
    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);

        linePaint = new Paint();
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

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // totalW and totalH are the view's own size, and every drawing position derives from them.
        totalW = right - left;

        totalH = bottom - top;
        // Data set before the first layout, or a new size, gets its slots from this size.
        loadData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDataLine(canvas);
        drawTime(canvas);
    }

    /**
     * Rebuilds the slots, then schedules onDraw; setBpData is its only caller.
     */
    private void drawData(){
        loadData();
        invalidate();
    }

    /**
     * Slot positions depend on totalW and totalH from onLayout. They are rebuilt through setBpData
     * and at every layout.
     */
    private void loadData(){
        // Cleared first so that an empty list leaves no old slots behind.
        allFlag.clear();
        if (historyBpBeanList == null|| historyBpBeanList.size()<1) {
            return;
        }
        int maxCount = historyBpBeanList.size();
        List<Integer> bpList = new ArrayList<>();
        if (historyBpBeanList != null && historyBpBeanList.size() > 0) {
            for (HistoryBpDataBean bean : historyBpBeanList) {
                bpList.add(bean.getBpH());
            }
            // The scale top is the largest bpH, so that reading touches the top of the plot; bpL
            // values are scaled by the same maximum.
            maxValueInt = Collections.max(bpList);
            minValueInt = 0;
        } else {
            maxValueInt = 120;
            minValueInt = 0;
        }
        // Width left for the gaps between slots: the view width minus padding, three margins on
        // each side and all slot widths. For example, width 1080, no padding, margin 20, rectWidth
        // 10 and 7 entries give 1080 - 120 - 60 = 900, so itemW = 900 / 7 ≈ 128.6.
        float rectAllw = totalW - getPaddingLeft() - leftRightMargin * 6 - getPaddingRight() - (maxCount - 1) * rectWidth;
        float itemW = rectAllw / maxCount;
        // The first slot starts three margins inside the left padding, and slot i starts at sW +
        // (rectWidth + itemW) * i; in the example slot 6 spans about 891.4 to 901.4.
        float sW = leftRightMargin * 3 + getPaddingLeft();
        for (int i = 0; i < maxCount; i++) {
            RectF tem = new RectF();
            float sL = sW + (rectWidth + itemW) * i;
            tem.left = sL;
            tem.top = getPaddingTop() + topTextHeight;
            tem.right = sL + rectWidth;
            tem.bottom = totalH - bottomHeight / 2;
            allFlag.add(tem);
        }
    }

    /**
     * Draws the half-scale value at the vertical middle of the view with a line to its right, then
     * the x-axis labels centred under the slots.
     */
    private void drawTime(Canvas canvas){
        paint.setTextAlign(Paint.Align.LEFT);
        RectF allRect = new RectF(getPaddingLeft()+leftRightMargin, totalH - bottomHeight,totalW - getPaddingRight(), totalH);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_2PX));
        paint.setTextSize(getResources().getDimension(R.dimen.text_size24));
        // The label is maxValueInt halved and truncated, so 145 gives "72".
        String str = ""+(int)(maxValueInt/2);
        float strW = paint.measureText(str);
        canvas.drawText(str, allRect.left, totalH/2f, paint);
        //线
        canvas.drawLine(allRect.left+strW+20, totalH/2f, totalW-leftRightMargin, totalH/2f, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size18));
        if(historyBpBeanList != null && historyBpBeanList.size()>1){
            LogUtils.e("bpDataView == "+historyBpBeanList.size());
            int sizeHD = historyBpBeanList.size();
            // Labels appear only for 7, 31 or 12 entries, and any other count gets none. For 31
            // entries every fifth label is drawn (indices 0, 5, …, 30), and for 12 every third (0,
            // 3, 6, 9).
            if(sizeHD == 7){
                for(int i =0;i<sizeHD;i++) {
                    canvas.drawText(historyBpBeanList.get(i).getLabel(), allFlag.get(i).centerX(),
                            allRect.centerY() + bottomHeight / 3, paint);
                }
            }else if(historyBpBeanList.size() == 31){
                for(int i =0;i<sizeHD;i = i+5){
                    canvas.drawText(historyBpBeanList.get(i).getLabel(), allFlag.get(i).centerX(),
                            allRect.centerY() + bottomHeight / 3, paint);
                }
            }else if(historyBpBeanList.size() == 12){
                for(int i =0;i<sizeHD;i = i+3){
                    canvas.drawText(historyBpBeanList.get(i).getLabel(), allFlag.get(i).centerX(),
                            allRect.centerY() + bottomHeight / 3, paint);
                }
            }
        }
    }

    /**
     * Draws the maximum-value line at the top, then the bpH and bpL lines with the band between
     * them, then the dots and their touch boxes, and last the label of the selected reading.
     */
    private void drawDataLine(Canvas canvas){
        // With zero or one entry nothing in this method is drawn.
        if(historyBpBeanList == null|| historyBpBeanList.size()<=1){
            return;
        }
        RectF allRect = new RectF(getPaddingLeft() + leftRightMargin, getPaddingTop(),
                totalW - getPaddingRight(), topTextHeight);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_2PX));
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size24));
        // The top label is the scale maximum as a whole number, placed in the band between the top
        // padding and topTextHeight.
        String str = String.format(Locale.ENGLISH, "%d", Float.valueOf(maxValueInt).intValue());
        float strW = paint.measureText(str);
        canvas.drawText(str, allRect.left, allRect.centerY() + 12, paint);
        //线
        canvas.drawLine(allRect.left + strW + 20, allRect.centerY(), totalW - leftRightMargin, allRect.centerY(), paint);

        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_3PX));
        int sizeHD = historyBpBeanList.size();
        // Plot height used for scaling: a reading equal to maxValueInt sits at paddingTop +
        // topMargin, and a reading of 0 sits maxVH below that.
        float maxVH = totalH - bottomTextHeight-topMargin - getPaddingTop();
        validPoint.clear();
        // Entries with a bpH of 0 are left out, and the lines join the neighbouring non-zero
        // entries across them; an entry with a non-zero bpH is still drawn when its bpL is 0.
        for(int i = 0;i<sizeHD;i++){
            if(historyBpBeanList.get(i).getBpH() != 0){
                validPoint.add(i);
            }
        }
        Path pathH = new Path();//连线
        Path pathL = new Path();//连线
        // Each pass draws one segment between consecutive valid entries, so n valid entries give n
        // - 1 segments; a single valid entry gets dots but no lines.
        for(int i =0;i<validPoint.size()-1;i++){
            // Height of a reading, using float division because maxValueInt is a float: y = (1 -
            // value / max) * maxVH + paddingTop + topMargin. For example, max 140, value 70, maxVH
            // 400, paddingTop 0 and topMargin 40 give y = 0.5 * 400 + 40 = 240.
            float bpValueSY =  historyBpBeanList.get(validPoint.get(i)).getBpH() /maxValueInt;
            float csXSY = allFlag.get(validPoint.get(i)).centerX();
            float csYSY = (1-bpValueSY) * maxVH + getPaddingTop()+topMargin;
            float bpValueXY =  historyBpBeanList.get(validPoint.get(i+1)).getBpH() /maxValueInt;
            float csXXY = allFlag.get(validPoint.get(i+1)).centerX();
            float csYXY = (1-bpValueXY) * maxVH + getPaddingTop()+topMargin;

            float dpbpValueSY =  historyBpBeanList.get(validPoint.get(i)).getBpL() /maxValueInt;
            float dpcsXSY = allFlag.get(validPoint.get(i)).centerX();
            float dpcsYSY = (1-dpbpValueSY) * maxVH + getPaddingTop()+topMargin;
            float dpbpValueXY =  historyBpBeanList.get(validPoint.get(i+1)).getBpL() /maxValueInt;
            float dpcsXXY = allFlag.get(validPoint.get(i+1)).centerX();
            float dpcsYXY = (1-dpbpValueXY) * maxVH + getPaddingTop()+topMargin;
            PointF point1_Circle1 = new PointF(csXSY, csYSY);
            PointF point2_Circle1 = new PointF(csXXY, csYXY);
            pathH.moveTo(point1_Circle1.x, point1_Circle1.y);
            pathH.lineTo(point2_Circle1.x, point2_Circle1.y);

            PointF point1_Circle2 = new PointF(dpcsXSY, dpcsYSY);
            PointF point2_Circle2 = new PointF(dpcsXXY, dpcsYXY);
            pathL.moveTo(point1_Circle2.x, point1_Circle2.y);
            pathL.lineTo(point2_Circle2.x, point2_Circle2.y);

            // Four-sided shape between the bpH and bpL segments, filled with colorShader, so the
            // band shows the spread between the two readings.
            Path backPath = new Path();
            backPath.moveTo(point1_Circle1.x, point1_Circle1.y);
            backPath.lineTo(point2_Circle1.x, point2_Circle1.y);
            backPath.lineTo(point2_Circle2.x, point2_Circle2.y);
            backPath.lineTo(point1_Circle2.x, point1_Circle2.y);
            paint.setColor(colorShader);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(backPath, paint);
        }
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_1PX));
        // The lines are stroked after every band is filled, so they lie on top of the fill.
        canvas.drawPath(pathH, linePaint);
        linePaint.setColor(colorLight);
        canvas.drawPath(pathL, linePaint);

        // Touch boxes are rebuilt in validPoint order, which calculationTouchPoint relies on to
        // map a hit back to a bean index.
        hRectFList.clear();
        lRectFList.clear();
        for(int i =0;i<validPoint.size();i++){
            RectF cuurect = new RectF(allFlag.get(validPoint.get(i)));
            linePaint.setStyle(Paint.Style.FILL);
            float bpValueSY =  historyBpBeanList.get(validPoint.get(i)).getBpH() /maxValueInt;
            float csXSY = cuurect.centerX();
            float csYSY = (1-bpValueSY) * maxVH + getPaddingTop()+topMargin;
            //低
            float dpbpValueSY =  historyBpBeanList.get(validPoint.get(i)).getBpL() /maxValueInt;
            float dpcsXSY = cuurect.centerX();
            float dpcsYSY = (1-dpbpValueSY) * maxVH + getPaddingTop()+topMargin;
            linePaint.setColor(color);
            // Each dot is an outer circle (color for bpH, colorLight for bpL) with a colorCircle
            // disc of 0.7 times the radius drawn over it.
            canvas.drawCircle(csXSY,csYSY,pointRadius,linePaint);
            linePaint.setColor(colorLight);
            canvas.drawCircle(dpcsXSY,dpcsYSY,pointRadius,linePaint);
            linePaint.setColor(colorCircle);
            canvas.drawCircle(csXSY,csYSY,pointRadius*0.7f,linePaint);
            canvas.drawCircle(dpcsXSY,dpcsYSY,pointRadius*0.7f,linePaint);
            //点击范围
            RectF curHRect = new RectF(csXSY-touchRange,csYSY-touchRange,csXSY+touchRange,csYSY+touchRange);
            hRectFList.add(curHRect);
            RectF curLRect = new RectF(dpcsXSY-touchRange,dpcsYSY-touchRange,dpcsXSY+touchRange,dpcsYSY+touchRange);
            lRectFList.add(curLRect);
        }
        //字体
        for(int i = 0;i<validPoint.size();i++){
            RectF cuurect = new RectF(allFlag.get(validPoint.get(i)));
            float bpValueSY =  historyBpBeanList.get(validPoint.get(i)).getBpH() /maxValueInt;
            float csXSY = cuurect.centerX();
            float csYSY = (1-bpValueSY) * maxVH + getPaddingTop()+topMargin;
            //低
            float dpbpValueSY =  historyBpBeanList.get(validPoint.get(i)).getBpL() /maxValueInt;
            float dpcsXSY = cuurect.centerX();
            float dpcsYSY = (1-dpbpValueSY) * maxVH + getPaddingTop()+topMargin;
            paint.setColor(Color.WHITE);
            LogUtils.e("bpDataView lastSelectIndex == "+lastSelectIndex);
            LogUtils.e("bpDataView validPoint == "+validPoint.get(i));
            // Only the selected entry gets a label, drawn touchRange above its dot. At the first
            // entry the label is left-aligned and moved right, and at the last it is right-aligned
            // and moved left, so it extends toward the inside of the chart; the loop stops after
            // drawing it.
            if(lastSelectIndex == validPoint.get(i) && isSelectHigh){
                String shStr = String.valueOf(historyBpBeanList.get(validPoint.get(i)).getBpH());
                if(lastSelectIndex == 0){
                    paint.setTextAlign(Paint.Align.LEFT);
                    csXSY+=touchRange*0.8f;
                }else if(lastSelectIndex == sizeHD - 1){
                    paint.setTextAlign(Paint.Align.RIGHT);
                    csXSY-=touchRange*0.8f;
                }else {
                    paint.setTextAlign(Paint.Align.CENTER);
                }
                canvas.drawText(shStr,csXSY,csYSY - touchRange,paint);
                break;
            }else if(lastSelectIndex == validPoint.get(i) && !isSelectHigh){
                String shStr = String.valueOf(historyBpBeanList.get(validPoint.get(i)).getBpL());
                if(lastSelectIndex == 0){
                    paint.setTextAlign(Paint.Align.LEFT);
                    dpcsXSY+=touchRange*0.8f;
                }else if(lastSelectIndex == sizeHD - 1){
                    paint.setTextAlign(Paint.Align.RIGHT);
                    dpcsXSY-=touchRange*0.8f;
                }else {
                    paint.setTextAlign(Paint.Align.CENTER);
                }
                canvas.drawText(shStr,dpcsXSY,dpcsYSY - touchRange,paint);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled. Returning false means the view does not claim the gesture,
        // so the later events of that gesture are not delivered here.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                calculationTouchPoint(event.getX(),event.getY());
                break;
        }
        return false;
    }

    /**
     * Tests the tap against the boxes from the last draw. For each valid entry, left to right, the
     * bpH box is checked before the bpL box, so where the two overlap the bpH reading is chosen,
     * and the first matching entry wins.
     */
    private void calculationTouchPoint(float x, float y){
        int size = hRectFList.size();
        // A miss clears the selection, and the redraw below takes the previous label away.
        lastSelectIndex = -1;
        for(int i = 0 ;i< size;i++){
            if(hRectFList.get(i).contains(x,y)){
                // Stores the bean index through validPoint, because box i belongs to bean
                // validPoint.get(i).
                lastSelectIndex = validPoint.get(i);
                isSelectHigh = true;
                break;
            }else if(lRectFList.get(i).contains(x,y)){
                lastSelectIndex = validPoint.get(i);
                isSelectHigh = false;
                break;
            }
        }
        // Redraws whether or not a box was hit.
        invalidate();
    }

    /**
     * Copies the elements into the view's own list, so later changes to the caller's list are not
     * seen, and clears the selection. A null list throws at addAll.
     */
    public void setBpData(List<HistoryBpDataBean> list){
        historyBpBeanList.clear();
        historyBpBeanList.addAll(list);
        lastSelectIndex = -1;
        drawData();
    }
}
