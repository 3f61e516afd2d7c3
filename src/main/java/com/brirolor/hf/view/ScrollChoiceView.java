/*
 * Shows a row of day columns that the user drags sideways, snapping to whole columns, and takes
 * the day under the fixed vertical centre line as the selection. setDataType builds one item per
 * day of a range, with the newest day in the centre slot and older days to its left, and paints
 * them into an offscreen bitmap. Touch moves update a horizontal shift, and draw() repaints the
 * bitmap from that shift, while onDraw only copies the bitmap to the screen. The bitmap, its
 * canvas and the column width come from onMeasure, so setDataType does nothing until the view has
 * been measured at a size above zero.
 */
package com.brirolor.hf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirolor.hf.ColumnData;
import com.brirolor.hf.R;
import com.ys.module.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自定义View控件左右滑动选择数据
 */
public class ScrollChoiceView extends View {
    private Bitmap bitmap = null;
    private Canvas canvas = null;
    private int totalW;
    private int totalH;
    private int visibleItemCount = 11; //可见的柱子数量
    /**
     * Width of one column slot: the measured width split into visibleItemCount equal parts, so a
     * 1100 px wide view gives 100 px.
     */
    private float rectWidth;
    private List<FlagData> flagDataList = new ArrayList<FlagData>();
    /**
     * Slot of the column under the centre line before any drag; 11 / 2 gives 5, and slot 5 spans 5
     * to 6 widths, which holds the centre line at 5.5 widths.
     */
    private int centerIndex = 0;
    private int selectIndex = 0;
    private float downX = 0;
    private float moveX = 0;
    /**
     * Current horizontal shift of the columns in pixels; a positive value moves them right,
     * bringing older days under the centre line.
     */
    private float tranlateX = 0.0f;
    /**
     * Shift at the end of the last release, always a whole number of column widths; each drag is
     * measured from it.
     */
    private float lastX = 0.0f;
    private float moveDistance;
    private Paint datePaint;

    public ScrollChoiceView(Context context) {
        super(context);
        init();
    }

    public ScrollChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (datePaint == null) {
            datePaint = new Paint();
            datePaint.setTextAlign(Paint.Align.CENTER);
            datePaint.setTextSize(getContext().getResources().getDimension(R.dimen.text_size20));
            datePaint.setAntiAlias(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalW = getMeasuredWidth();
        totalH = getMeasuredHeight();
        // The buffer needs a measured width and height above zero. It is rebuilt, and the items
        // cleared, only when the size changes, so a later pass at the same size keeps the chart.
        if (totalW == 0 || totalH == 0
                || (bitmap != null && bitmap.getWidth() == totalW && bitmap.getHeight() == totalH)) {
            return;
        }
        bitmap = Bitmap.createBitmap(totalW,
                totalH, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        rectWidth = totalW / (visibleItemCount * 1.0f);
        // This empties the item list, so a pass at a new size discards items added by setDataType.
        loadData();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // The whole view is the cached bitmap; painting happens in draw() and setDataType, not
        // here.
        canvas.drawBitmap(bitmap, new Matrix(), null);
    }

    private void loadData() {
        flagDataList.clear();
        // Resets the selection to the first item and the centre slot to the middle of the visible
        // columns.
        centerIndex = visibleItemCount / 2;
        selectIndex = 0;
    }

    /**
     * Repaints the bitmap for the current tranlateX and selects the item the shift has carried
     * onto the centre slot. Item k sits at slot centerIndex - k, so a shift of k widths puts it
     * under the line: with a 100 px width and a 230 px shift, moveIndex is 2, and item 2 moves
     * from slot 3 to span 530 to 630 px, covering the line at 550.
     */
    void draw() {
        clearCanvas();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        /*所有的滑动数据*/
        //绘制moveIndex
        int moveIndex = (int) (tranlateX / (rectWidth * 1.0f));
        canvas.save();
        canvas.translate(tranlateX, 0);
        // Shadows the field: the slot index reached by the shift, counted in items; drawing starts
        // near it, so at most visibleItemCount + 1 items are painted.
        int centerIndex = this.centerIndex + moveIndex;
        int drawStartIndex = 0;
        if (centerIndex < visibleItemCount) {
            drawStartIndex = 0;
        } else {
            drawStartIndex = centerIndex - (visibleItemCount - 1);
        }
        int drawEndIndex = drawStartIndex + visibleItemCount;
        selectIndex = moveIndex;
        // The bound on the list size lets a shift past the oldest item draw only the items that
        // exist.
        for (int i = drawStartIndex; i <= drawEndIndex && i < flagDataList.size(); i++) {
            FlagData flagData = flagDataList.get(i);
            RectF rectF = new RectF(flagData.rectF);
            // Only the lower half of the slot is filled, with 3 px gaps between neighbours and
            // room left below for the date label.
            rectF.top = rectF.centerY();
            rectF.left += 3;
            rectF.right -= 3;
            rectF.bottom -= getResources().getDimension(R.dimen.text_size30);
            canvas.drawRect(rectF, paint);
            // Dropping the first five characters of the yyyy-MM-dd text leaves MM-dd, which is
            // shown as MM/dd.
            String date = flagData.date.substring(5);
            date = date.replace("-", "/");
            if (selectIndex == i) {
                datePaint.setColor(Color.WHITE);
            } else {
                datePaint.setColor(Color.BLACK);
            }
            canvas.drawText(date, rectF.centerX(), rectF.bottom + getResources().getDimension(R.dimen.text_size20), datePaint);
        }
        canvas.restore();
        drawCenterLine();
        LogUtils.e("debug==选中的index===>" + selectIndex);
        // invalidate makes onDraw copy the freshly painted bitmap.
        invalidate();

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // A tap without a move releases where it went down, not where the last drag ended.
                moveX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                //判别滑动的距离
                moveDistance = moveX - downX;
                //向右滑动
                if (moveDistance >= 0) {
                    tranlateX = lastX + moveDistance;
                    draw();
                } else {
                    //向左滑动
                    if (lastX + moveDistance >= 0) {
                        tranlateX = lastX + moveDistance;
                        draw();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Snaps the release to a whole column: offsetIndex counts the whole columns in the
                // shift and is then adjusted by the drag's direction and length.
                int offsetIndex = (int) (tranlateX / (rectWidth * 1.0f));
                moveDistance = moveX - downX;
                if (moveDistance < 0) { //左滑
                    // With a 100 px width and lastX at 200: a 60 px left drag gives 140 and offset
                    // 1, and since 60 reaches half a width it stays 1 and lands at 100; a 30 px
                    // left drag gives 170, offset 1 plus 1, so it springs back to 200.
                    if (Math.abs(moveDistance) >= rectWidth / 2.0f) {
                        LogUtils.e("debug===左滑，超出了范围了");
                    } else {
                        LogUtils.e("debug===左滑，还没有超出范围");
                        offsetIndex += 1;
                    }
                    tranlateX = offsetIndex * rectWidth;
                } else { //右滑
                    // From lastX 0, a 160 px right drag gives offset 1, and being at least half a
                    // width adds one, landing at 200; a 30 px drag stays at 0. A tap has zero
                    // distance and lands on the whole columns of the current shift.
                    if (moveDistance >= rectWidth / 2.0f) {
                        LogUtils.e("debug==超过了一半了===>" + rectWidth);
                        offsetIndex += 1;
                    }
                    tranlateX = offsetIndex * rectWidth;
                }

                // The snapped shift becomes the base for the next drag.
                lastX = tranlateX;
                draw();
                break;
        }
        // Returning true keeps the view receiving the move and up events of the gesture.
        return true;
    }

    private final void clearCanvas() {
        if (canvas == null) {
            return;
        }
        // CLEAR mode wipes the bitmap to transparent pixels so the previous frame does not show
        // through.
        canvas.drawColor(Color.TRANSPARENT,
                PorterDuff.Mode.CLEAR);
    }

    private final void drawCenterLine() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);//设置画笔的锯齿效果。
        paint.setColor(Color.WHITE);
        // Drawn after the canvas is restored, so the line stays at the view's centre whatever the
        // shift.
        canvas.drawLine(totalW / 2, 0, totalW / 2, totalH, paint);
    }


    public void setData(List<ColumnData> list) {
        invalidate();
    }

    /**
     * 设置走势图数据的类型，并按起止时间生成每天的数据
     *
     * @param dataType
     */
    public void setDataType(int dataType, long startTimeSecond, long endTimeSecond) {
        // Needs the bitmap canvas, totalH and rectWidth set by onMeasure.
        if (canvas == null) return;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        LogUtils.e("debug===dataType===>" + dataType);
        LogUtils.e("debug===startTimeSecond===>" + sdf.format(startTimeSecond));
        LogUtils.e("debug===endTimeSecond===>" + sdf.format(endTimeSecond));
        // Counts whole days between the two instants and drops partial days; the divisor is one
        // day in milliseconds, so both arguments are read as epoch milliseconds, as
        // SimpleDateFormat.format also reads them.
        int addDayTime = (int) ((endTimeSecond - startTimeSecond) / (60 * 60 * 24 * 1000));
        centerIndex = visibleItemCount / 2;
        selectIndex = 0;
        // A new range replaces the items of the last one.
        flagDataList.clear();
        /*计算从哪里开始计算绘制RectF，并且保存内好的数据*/
        for (int i = centerIndex, v = addDayTime; i >= -addDayTime; i--, v--) {
            RectF rectF = new RectF(rectWidth * i, 0, rectWidth * (i + 1), totalH);
            FlagData data = new FlagData(rectF, sdf.format(new Date(startTimeSecond + v * 3600 * 24 * 1000L)));
            flagDataList.add(data);
        }
        clearCanvas();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // This draws list indices 0..centerIndex; the loop above made centerIndex + addDayTime + 1
        // items, one per slot from centerIndex down to -addDayTime.
        for (int i = centerIndex; i >= 0; i--) {
            // centerIndex - i runs from 0 up to centerIndex, so only the items in visible slots 0
            // to 5 are painted here, at full height in the paint's default colour.
            FlagData data = flagDataList.get(centerIndex - i);
            RectF rectF = new RectF(data.rectF);
            rectF.left += 3;
            rectF.right -= 3;
            canvas.drawRect(rectF, paint);
            canvas.drawText(data.date, rectF.centerX(), rectF.bottom + 20, paint);
        }
        drawCenterLine();
        invalidate();


    }


    /**
     * Pairs a column's slot rectangle, in unshifted coordinates, with its date label or chart
     * entry.
     */
    private static class FlagData {
        RectF rectF = null;
        ColumnData columnData;
        String date;

        public FlagData(RectF rectF, ColumnData columnData) {
            this.rectF = rectF;
            this.columnData = columnData;
        }

        public FlagData(RectF rectF, String date) {
            this.rectF = rectF;
            this.date = date;
        }
    }
}
