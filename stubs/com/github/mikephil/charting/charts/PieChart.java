// Replacement for the chart library's pie chart: a View drawing the slices, value texts, value lines and legend of its PieData.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Slices run clockwise from 12 o'clock in entry order. The chart draws what it read at the last
 * setData / notifyDataSetChanged, so callers that change the entry list call
 * notifyDataSetChanged() and then invalidate(). A legend (colour square and label per entry)
 * sits at the bottom. The chart takes no touches.
 */
public class PieChart extends View {
    private static final int LEGEND_TEXT_COLOR = Color.BLACK;

    private PieData data;
    private String noDataText = "No chart data available.";
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean usePercentValues = false;
    private boolean drawEntryLabels = true;
    private final Description description = new Description();

    // What notifyDataSetChanged read from the data set.
    private float[] values = new float[0];
    private String[] labels = new String[0];
    private float valueSum = 0f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    /**
     * This stub has only the XML-inflation constructor; the library's PieChart can also be built
     * in code from a Context alone or with a style attribute.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f));
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextSize(dp(13f));
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Drawn in the middle while there is no data; empty: nothing is drawn.
     */
    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    /**
     * White centre hole, in percent of the radius; 0: a full pie.
     */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    /**
     * Half-transparent ring around the hole, in percent of the radius; 0: none.
     */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setRotationEnabled(boolean enabled) {
        // This chart takes no touches, so it never rotates.
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        // This chart takes no touches, so no slice is ever highlighted.
    }

    /**
     * True: values are written as their share of the total (through the data's formatter).
     */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /**
     * True: each entry's label is written inside its slice.
     */
    public void setDrawEntryLabels(boolean drawEntryLabels) {
        this.drawEntryLabels = drawEntryLabels;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(PieData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Reads the entries of the data set again.
     */
    public void notifyDataSetChanged() {
        if (data == null) {
            values = new float[0];
            labels = new String[0];
            valueSum = 0f;
            return;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        values = new float[entries.size()];
        labels = new String[entries.size()];
        valueSum = 0f;
        for (int i = 0; i < entries.size(); i++) {
            values[i] = entries.get(i).getValue();
            labels[i] = entries.get(i).getLabel();
            valueSum += values[i];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        if (data == null) {
            if (!TextUtils.isEmpty(noDataText)) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextSize(dp(12f));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, (left + right) / 2, (top + bottom) / 2, textPaint);
            }
            return;
        }

        if (description.isEnabled()) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(8f));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right - dp(5f), bottom - dp(5f), textPaint);
        }
        bottom -= drawLegend(canvas, left, bottom);

        if (valueSum <= 0f) {
            return;
        }
        PieDataSet set = data.getDataSet();
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        String[] valueTexts = new String[values.length];
        float widestText = 0f;
        for (int i = 0; i < values.length; i++) {
            valueTexts[i] = formatValue(i);
            widestText = Math.max(widestText, valuePaint.measureText(valueTexts[i]));
        }

        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float holeFraction = holeRadiusPercent / 100f;
        // The value texts sit on a circle halfway between the hole and the rim.
        float labelFraction = (1f + holeFraction) / 2f;
        float part1 = set.getValueLinePart1Length();
        float part2 = set.getValueLinePart2Length();
        float textGap = dp(5f);
        float textHeight = valuePaint.getTextSize();
        float halfWidth = (right - left) / 2;
        float halfHeight = (bottom - top) / 2;
        float radius;
        if (outside) {
            // Room for the value lines and the texts beside the pie.
            float lineReach = Math.max(1f, labelFraction * (1f + part1));
            radius = Math.min((halfWidth - textGap - widestText) / (lineReach + labelFraction * part2),
                    (halfHeight - textHeight) / lineReach);
        } else {
            radius = Math.min(halfWidth, halfHeight);
        }
        if (radius <= 0f) {
            return;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int visibleSlices = 0;
        for (float value : values) {
            if (value > 0f) {
                visibleSlices++;
            }
        }
        float spaceAngle = visibleSlices > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float[] middleAngles = new float[values.length];
        float angle = 270f;
        for (int i = 0; i < values.length; i++) {
            float sweep = values[i] / valueSum * 360f;
            middleAngles[i] = angle + sweep / 2;
            if (values[i] > 0f && sweep > spaceAngle) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(circleBox, angle + spaceAngle / 2, sweep - spaceAngle, true, slicePaint);
            }
            angle += sweep;
        }

        if (transparentCircleRadiusPercent > holeRadiusPercent) {
            holePaint.setColor(Color.WHITE);
            holePaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, holePaint);
        }
        if (holeRadiusPercent > 0f) {
            holePaint.setColor(Color.WHITE);
            holePaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * holeFraction, holePaint);
        }

        float labelRadius = radius * labelFraction;
        float line1Radius = holeFraction > 0f
                ? (radius - radius * holeFraction) * set.getValueLinePart1OffsetPercentage() / 100f + radius * holeFraction
                : radius * set.getValueLinePart1OffsetPercentage() / 100f;
        linePaint.setColor(set.getValueLineColor());
        for (int i = 0; i < values.length; i++) {
            if (values[i] <= 0f) {
                continue;
            }
            double rad = Math.toRadians(middleAngles[i]);
            float xBase = (float) Math.cos(rad);
            float yBase = (float) Math.sin(rad);
            float insideX = cx + labelRadius * xBase;
            float insideY = cy + labelRadius * yBase;
            if (drawEntryLabels && labels[i] != null) {
                canvas.drawText(labels[i], insideX, insideY, entryLabelPaint);
            }
            if (outside) {
                float x0 = cx + line1Radius * xBase;
                float y0 = cy + line1Radius * yBase;
                float x1 = cx + labelRadius * (1f + part1) * xBase;
                float y1 = cy + labelRadius * (1f + part1) * yBase;
                boolean leftSide = xBase < 0f;
                float x2 = leftSide ? x1 - labelRadius * part2 : x1 + labelRadius * part2;
                canvas.drawLine(x0, y0, x1, y1, linePaint);
                canvas.drawLine(x1, y1, x2, y1, linePaint);
                valuePaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(valueTexts[i], leftSide ? x2 - textGap : x2 + textGap, y1 + textHeight / 3, valuePaint);
            } else {
                valuePaint.setTextAlign(Paint.Align.CENTER);
                float y = drawEntryLabels ? insideY + textHeight : insideY + textHeight / 3;
                canvas.drawText(valueTexts[i], insideX, y, valuePaint);
            }
        }
    }

    /**
     * One row at the bottom: a colour square and the label of each entry. Returns the height used.
     */
    private float drawLegend(Canvas canvas, float left, float bottom) {
        boolean any = false;
        for (String label : labels) {
            if (!TextUtils.isEmpty(label)) {
                any = true;
                break;
            }
        }
        if (!any) {
            return 0f;
        }
        PieDataSet set = data.getDataSet();
        float formSize = dp(8f);
        textPaint.setColor(LEGEND_TEXT_COLOR);
        textPaint.setTextSize(dp(10f));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float rowHeight = Math.max(formSize, textPaint.getTextSize());
        float yOffset = dp(3f);
        float centerY = bottom - yOffset - rowHeight / 2;
        float x = left + dp(5f);
        for (int i = 0; i < labels.length; i++) {
            if (TextUtils.isEmpty(labels[i])) {
                continue;
            }
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, centerY - formSize / 2, x + formSize, centerY + formSize / 2, slicePaint);
            x += formSize + dp(3f);
            canvas.drawText(labels[i], x, centerY + textPaint.getTextSize() / 3, textPaint);
            x += textPaint.measureText(labels[i]) + dp(6f);
        }
        return rowHeight + 2 * yOffset;
    }

    private String formatValue(int index) {
        float value = usePercentValues ? values[index] / valueSum * 100f : values[index];
        ValueFormatter formatter = data.getValueFormatter();
        if (formatter == null) {
            return String.valueOf(value);
        }
        return formatter.getPieLabel(value, new PieEntry(values[index], labels[index]));
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
