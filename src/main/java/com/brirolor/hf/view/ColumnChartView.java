/*
 * setData replaces the columns, resets selection and scroll, redraws and reports the newest entry.
 * onDraw lays the list out right to left from the right edge, shifted by scrollOffset, and scales
 * every stacked bar against the largest column total. onTouchEvent treats a move past the touch
 * slop as a drag that changes scrollOffset between 0 and maxScroll. A release without a drag
 * counts as a tap, and its x is mapped back to a list index with the same geometry. dataType is
 * only handed back through the callback.
 */
package com.brirolor.hf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brirolor.hf.ColumnData;
import com.brirolor.hf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Column chart of periods (day, week or month), newest on the right. Each column stacks the values
 * of its ColumnData (sleep: light then deep). The chart can be dragged sideways to older periods;
 * a tap selects a column and reports it to the OnSelectCallback. A new data set selects the newest
 * column and reports it as well.
 */
public class ColumnChartView extends View {
    /**
     * Columns that fit across the width; any further entries lie off the left edge and are reached
     * by dragging.
     */
    private static final int VISIBLE_COLUMNS = 7;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private final int touchSlop;
    /**
     * Stack colours by value index, cycling: even indexes take shall_color, odd ones deep_color.
     */
    private final int[] segmentColors;

    private List<ColumnData> dataList = new ArrayList<>();
    private int dataType = 1;
    private int selectIndex = 0;
    /**
     * How far the columns are dragged to the right, in pixels (0 = newest column at the right edge).
     */
    private float scrollOffset = 0;
    private float downX;
    private float lastX;
    private boolean isDragging;
    private OnSelectCallback onSelectCallback;

    public ColumnChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setColor(Color.parseColor("#1A000000"));
        segmentColors = new int[]{getResources().getColor(R.color.shall_color), getResources().getColor(R.color.deep_color)};
    }

    /**
     * @param dataType 1 day, 2 week, 3 month
     * @param list     index 0 is the newest period
     */
    public void setData(int dataType, List<ColumnData> list) {
        this.dataType = dataType;
        // The list itself is kept, not copied, so later changes to it show on the next redraw.
        this.dataList = list == null ? new ArrayList<ColumnData>() : list;
        this.selectIndex = 0;
        this.scrollOffset = 0;
        invalidate();
        // Nothing is reported for an empty list or while no callback is set, so
        // setOnSelectCallback must come first for the initial report.
        if (!dataList.isEmpty() && onSelectCallback != null) {
            onSelectCallback.onSelect(dataType, dataList.get(0));
        }
    }

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    private float columnWidth() {
        return getWidth() / (float) VISIBLE_COLUMNS;
    }

    private float maxScroll() {
        // Example: 30 entries on a 700 px view give 100 px columns, a 3000 px row, and at most
        // 2300 px of drag.
        return Math.max(0, dataList.size() * columnWidth() - getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float colW = columnWidth();
        float textArea = textPaint.getTextSize() + 8 * density;
        float chartTop = 8 * density;
        float chartBottom = getHeight() - textArea;
        float max = 0;
        for (ColumnData data : dataList) {
            max = Math.max(max, sum(data));
        }
        for (int i = 0; i < dataList.size(); i++) {
            // Column i sits i widths left of the right edge, then moves right by the scroll: with
            // offset 250 and 100 px columns on 700 px, column 9's right edge is at 700 - 900 + 250
            // = 50.
            float colRight = getWidth() - i * colW + scrollOffset;
            float colLeft = colRight - colW;
            // Columns wholly off screen are skipped.
            if (colRight < 0 || colLeft > getWidth()) {
                continue;
            }
            if (i == selectIndex) {
                canvas.drawRect(colLeft, 0, colRight, getHeight(), selectPaint);
            }
            ColumnData data = dataList.get(i);
            float barLeft = colLeft + colW / 4;
            float barRight = colRight - colW / 4;
            float y = chartBottom;
            List<Float> values = data.getDataList();
            // A max of 0, when every total is zero, leaves only the titles and avoids dividing by
            // zero.
            if (values != null && max > 0) {
                for (int k = 0; k < values.size(); k++) {
                    // Each height is a share of the largest total, so a column summing to max
                    // fills the chart height; values of zero or less are skipped and take no room.
                    float h = (chartBottom - chartTop) * values.get(k) / max;
                    if (h <= 0) {
                        continue;
                    }
                    barPaint.setColor(segmentColors[k % segmentColors.length]);
                    rect.set(barLeft, y - h, barRight, y);
                    canvas.drawRect(rect, barPaint);
                    // Segments stack upward from chartBottom in list order.
                    y -= h;
                }
            }
            textPaint.setColor(i == selectIndex ? Color.DKGRAY : Color.GRAY);
            textPaint.setFakeBoldText(i == selectIndex);
            canvas.drawText(data.getTitle(), colLeft + colW / 2, getHeight() - 6 * density, textPaint);
        }
    }

    private float sum(ColumnData data) {
        float total = 0;
        if (data.getDataList() != null) {
            for (Float value : data.getDataList()) {
                total += value;
            }
        }
        return total;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved past the slop from the down point, the gesture stays a
                // drag until the next down.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Moves by the distance since the last event, clamped: dragging right shows
                    // older columns, and the newest cannot move past the right edge.
                    scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset + event.getX() - lastX));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    // Inverse of the layout in onDraw: with a 700 px view, 100 px columns and
                    // offset 250, a tap at x = 520 gives (700 + 250 - 520) / 100 = 4.3, so index
                    // 4.
                    int index = (int) ((getWidth() + scrollOffset - event.getX()) / columnWidth());
                    // Taps left of the oldest column give an index past the list and are ignored.
                    if (index >= 0 && index < dataList.size()) {
                        selectIndex = index;
                        invalidate();
                        if (onSelectCallback != null) {
                            onSelectCallback.onSelect(dataType, dataList.get(index));
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSelectCallback {
        void onSelect(int dataType, ColumnData columnData);
    }
}
