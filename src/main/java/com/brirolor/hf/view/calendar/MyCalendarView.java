/*
 * Fills its bounds with a dim backdrop and draws a white panel centred vertically: a header row, a
 * row of weekday names and six rows of day cells, each 40 dp tall. The month field stays on day 1
 * and drives both onDraw and onTouchEvent. Both call layoutPanel so drawn and tapped cells line
 * up. The back arrow moves freely, but the forward arrow stops at the current month. A tap on a
 * day cell maps row and column back to a day number; unless that day is after now, the view hides
 * and passes the date to the listener.
 */
package com.brirolor.hf.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker laid over the screen: hidden until showView(), it shows a month (the current one
 * first) with arrows to the previous and next month. Tapping a day up to today reports it as
 * "yyyy-MM-dd" and hides the picker; tapping outside the panel hides it.
 */
public class MyCalendarView extends View {
    /**
     * Six rows hold any month: at most 6 leading blanks plus 31 days make 37 cells, fewer than 42.
     */
    private static final int ROWS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF panel = new RectF();
    private final float density;
    private final String[] weekNames;
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * First day of the month shown.
     */
    private final Calendar month = Calendar.getInstance();
    private OnDateSelectListener onDateSelectListener;

    public MyCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        weekNames = new String[7];
        for (int i = 0; i < 7; i++) {
            // Column 0 is Sunday; getShortWeekdays is indexed by the Calendar day constants, where
            // SUNDAY is 1, so its unused first slot is skipped.
            weekNames[i] = shortWeekdays[Calendar.SUNDAY + i];
        }
        resetMonth();
        // Starts hidden; showView makes it appear.
        setVisibility(GONE);
    }

    private void resetMonth() {
        Calendar today = Calendar.getInstance();
        // clear drops the time of day, so month holds midnight of day 1 and later comparisons with
        // now ignore the hour.
        month.clear();
        month.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    /**
     * Shows the picker on the current month.
     */
    public void showView() {
        resetMonth();
        setVisibility(VISIBLE);
        // Raised above its siblings so it draws over them and gets touches before them.
        bringToFront();
        invalidate();
    }

    private float cellWidth() {
        return panel.width() / 7f;
    }

    private float cellHeight() {
        return 40 * density;
    }

    private void layoutPanel() {
        float margin = 16 * density;
        // Eight rows: header, weekday names and six of days; at density 2.0 that is 640 px.
        float height = cellHeight() * (ROWS + 2);
        float top = (getHeight() - height) / 2f;
        panel.set(margin, top, getWidth() - margin, top + height);
    }

    /**
     * Whether the shown month is the current one (the next has no day up to today).
     */
    private boolean isCurrentMonth() {
        Calendar today = Calendar.getInstance();
        // Disables the forward arrow, so paging never goes past the current month.
        return month.get(Calendar.YEAR) == today.get(Calendar.YEAR) && month.get(Calendar.MONTH) == today.get(Calendar.MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutPanel();
        canvas.drawColor(Color.parseColor("#80000000"));
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(panel, 8 * density, 8 * density, paint);

        float cw = cellWidth();
        float ch = cellHeight();
        // Rough offset from a row's centre to the text baseline, so the text looks centred in its
        // row.
        float baseline = (textPaint.getTextSize() * 0.35f);
        // Header: < yyyy-MM >
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.DKGRAY);
        canvas.drawText("<", panel.left + cw / 2, panel.top + ch / 2 + baseline, textPaint);
        canvas.drawText(monthFormat.format(month.getTime()), panel.centerX(), panel.top + ch / 2 + baseline, textPaint);
        // Greyed on the current month, where tapping it does nothing.
        textPaint.setColor(isCurrentMonth() ? Color.LTGRAY : Color.DKGRAY);
        canvas.drawText(">", panel.right - cw / 2, panel.top + ch / 2 + baseline, textPaint);
        textPaint.setFakeBoldText(false);
        // Week day names
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekNames[i], panel.left + cw * i + cw / 2, panel.top + ch * 1.5f + baseline, textPaint);
        }
        // Days
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) month.clone();
        // Blank cells before day 1: for a month starting on Wednesday this is 4 - 1 = 3, so day 1
        // falls in column 3.
        int firstColumn = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int cell = firstColumn + d - 1;
            float cx = panel.left + cw * (cell % 7) + cw / 2;
            // Day 10 of that month is cell 12: column 5, and row 2 + 1 = 3 counting the header and
            // weekday rows.
            float cy = panel.top + ch * (2 + cell / 7) + ch / 2;
            day.set(Calendar.DAY_OF_MONTH, d);
            // Compared as formatted dates so the time of day does not matter.
            boolean isToday = dayFormat.format(day.getTime()).equals(dayFormat.format(today.getTime()));
            if (isToday) {
                paint.setColor(Color.parseColor("#21C7B1"));
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, paint);
            }
            // Days after now are light grey, matching the taps that are refused for them.
            textPaint.setColor(isToday ? Color.WHITE : (day.after(today) ? Color.LTGRAY : Color.BLACK));
            canvas.drawText(String.valueOf(d), cx, cy + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events other than up are consumed, so the whole gesture belongs to this view and nothing
        // beneath it reacts.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Recomputed here too, since the panel depends on the view's current size.
        layoutPanel();
        float x = event.getX();
        float y = event.getY();
        if (!panel.contains(x, y)) {
            setVisibility(GONE);
            return true;
        }
        float cw = cellWidth();
        float ch = cellHeight();
        // Row 1, the weekday names, has no action.
        int row = (int) ((y - panel.top) / ch);
        // Capped at 6 so rounding at the right edge cannot yield a column past Saturday.
        int column = Math.min(6, (int) ((x - panel.left) / cw));
        if (row == 0) {
            if (column == 0) {
                month.add(Calendar.MONTH, -1);
                invalidate();
            } else if (column == 6 && !isCurrentMonth()) {
                month.add(Calendar.MONTH, 1);
                invalidate();
            }
        } else if (row >= 2) {
            Calendar day = (Calendar) month.clone();
            int firstColumn = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            // Inverse of the drawing layout: row 3 and column 5 with firstColumn 3 give 7 + 5 - 3
            // + 1 = 10.
            int d = (row - 2) * 7 + column - firstColumn + 1;
            // Cells before day 1 or after the month's last day are blank and ignored.
            if (d >= 1 && d <= day.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                day.set(Calendar.DAY_OF_MONTH, d);
                // A day after now is refused and the picker stays open.
                if (!day.after(Calendar.getInstance())) {
                    setVisibility(GONE);
                    if (onDateSelectListener != null) {
                        onDateSelectListener.onDateSelect(dayFormat.format(day.getTime()));
                    }
                }
            }
        }
        return true;
    }

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }
}
