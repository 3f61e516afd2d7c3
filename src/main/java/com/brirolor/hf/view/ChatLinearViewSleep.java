/*
 * initValue copies the given entities into the view's own list and asks for a redraw. onDraw turns
 * their minute offsets into one rising axis, draws the span between each pair of neighbouring
 * points as a coloured horizontal segment at its stage's height, and joins consecutive segments
 * with light grey steps. It then writes the first and last times under the line.
 */
package com.brirolor.hf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.brirolor.hf.R;
import com.brirolor.hf.databaseMoudle.sleep.DayMinuteSleepEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sleep-stage line: each point (minute of day, mode) starts a stage that lasts until the next point.
 * Deep sleep (mode 1) is drawn lowest, light sleep (2) in the middle, awake (3) on top; the time
 * axis runs from the first point to the last and goes on past midnight when the minutes wrap.
 */
public class ChatLinearViewSleep extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DayMinuteSleepEntity> points = new ArrayList<>();
    private final float density;

    public ChatLinearViewSleep(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * density);
    }

    public void initValue(List<DayMinuteSleepEntity> list) {
        // A null list just clears the chart, and later changes to the caller's list do not show
        // until the next call.
        points.clear();
        if (list != null) {
            points.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each segment runs from one point to the next, so fewer than two points leave the view
        // blank.
        if (points.size() < 2) {
            return;
        }
        // Minutes on one running axis: a point earlier than its predecessor is on the next day.
        int[] minutes = new int[points.size()];
        int dayShift = 0;
        for (int i = 0; i < points.size(); i++) {
            int m = points.get(i).getTimeOffset() + dayShift;
            // Example: offsets 1380, 1430, 30, 300 become 1380, 1430, 1470, 1740, so the axis
            // spans 360 minutes; each further wrap adds another 1440 to all later points.
            if (i > 0 && m < minutes[i - 1]) {
                dayShift += 1440;
                m += 1440;
            }
            minutes[i] = m;
        }
        float textHeight = textPaint.getTextSize() + 4 * density;
        // Inset by the stroke width so the round caps of the end segments are not cut off at the
        // view's edges.
        float left = linePaint.getStrokeWidth();
        float right = getWidth() - linePaint.getStrokeWidth();
        float top = linePaint.getStrokeWidth();
        // The strip below, text size plus 4 dp, is kept for the two time labels.
        float bottom = getHeight() - textHeight;
        // At least 1, so points that all share one minute do not divide by zero.
        int span = Math.max(1, minutes[minutes.length - 1] - minutes[0]);

        float prevX = -1, prevY = -1;
        // The last point only closes the segment before it; its own mode is never drawn.
        for (int i = 0; i < points.size() - 1; i++) {
            int mode = points.get(i).getMode();
            // x is linear in minutes: with the 360-minute span above and 700 px between left and
            // right, minute 1470 lies 90/360 of the way, 175 px right of left.
            float x1 = left + (right - left) * (minutes[i] - minutes[0]) / span;
            float x2 = left + (right - left) * (minutes[i + 1] - minutes[0]) / span;
            float y = levelY(mode, top, bottom);
            // From the second segment on, a light grey line runs from the previous segment's end
            // to this one's start, drawing the stage change as a step.
            if (prevX >= 0) {
                linePaint.setColor(Color.LTGRAY);
                canvas.drawLine(prevX, prevY, x1, y, linePaint);
            }
            linePaint.setColor(getResources().getColor(modeColor(mode)));
            canvas.drawLine(x1, y, x2, y, linePaint);
            prevX = x2;
            prevY = y;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(timeText(minutes[0]), 0, getHeight() - 2 * density, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(timeText(minutes[minutes.length - 1]), getWidth(), getHeight() - 2 * density, textPaint);
    }

    /**
     * Any mode other than 1 or 2 is placed at the top, like awake.
     */
    private float levelY(int mode, float top, float bottom) {
        switch (mode) {
            case 1:
                // Raised one stroke width off the bottom so the thick deep-sleep line stays clear
                // of the label strip.
                return bottom - linePaint.getStrokeWidth();
            case 2:
                return (top + bottom) / 2;
            default:
                return top;
        }
    }

    /**
     * Unknown modes take the awake colour, matching levelY.
     */
    private int modeColor(int mode) {
        switch (mode) {
            case 1:
                return R.color.deep_color;
            case 2:
                return R.color.shall_color;
            default:
                return R.color.revival_color;
        }
    }

    private String timeText(int minute) {
        // Brings a shifted minute back into one day, so 1740 is written as 05:00.
        minute = minute % 1440;
        return String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60);
    }
}
