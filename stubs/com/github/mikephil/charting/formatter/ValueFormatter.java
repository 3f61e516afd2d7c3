// Replacement for the chart library's value formatter base: turns a slice value into its text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);

    /**
     * The text written for a pie slice; value is its percentage when the chart uses percent
     * values, else the entry's value.
     */
    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
