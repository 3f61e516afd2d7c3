// Replacement helper for the app's pickers: NumberPicker wheels over option lists, built in code.
package com.ys.module.select;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

class PickerWheels {

    /**
     * A wheel showing each item's text, positioned on selected (the first item when selected is
     * not in the list).
     */
    static NumberPicker createWheel(Context context, List<?> items, Object selected) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        if (labels.length > 0) {
            wheel.setDisplayedValues(labels);
        }
        int index = items.indexOf(selected);
        wheel.setValue(index < 0 ? 0 : index);
        return wheel;
    }
}
