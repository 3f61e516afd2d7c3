// Replacement for the app's linked-wheel picker: a dialog with two or three NumberPickers side by side.
package com.ys.module.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * One wheel per non-null item list (the third list may be null: two wheels), each preselected
 * on its text; confirm hands the chosen indexes to the listener, 0 for a missing third wheel.
 * The wheels are independent, so isLayout (always false in the app) changes nothing here.
 */
public class ThreeOptionsPicker<A, B, C> {
    private final Activity activity;
    private final String title;
    private final A selected1;
    private final B selected2;
    private final C selected3;
    private final List<A> items1;
    private final List<B> items2;
    private final List<C> items3;
    private final OnPickerThreeOptionsClickListener listener;

    public ThreeOptionsPicker(Activity activity, String title, A selected1, B selected2, C selected3,
                              List<A> items1, List<B> items2, List<C> items3, boolean isLayout,
                              OnPickerThreeOptionsClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.selected1 = selected1;
        this.selected2 = selected2;
        this.selected3 = selected3;
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker wheel1 = addWheel(layout, items1, selected1);
        final NumberPicker wheel2 = addWheel(layout, items2, selected2);
        final NumberPicker wheel3 = addWheel(layout, items3, selected3);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSelect(valueOf(wheel1), valueOf(wheel2), valueOf(wheel3),
                                dialog.getButton(which));
                    }
                });
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout layout, List<?> items, Object selected) {
        if (items == null) {
            return null;
        }
        NumberPicker wheel = PickerWheels.createWheel(activity, items, selected);
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static int valueOf(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }
}
