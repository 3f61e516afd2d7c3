// Replacement for the app's one-wheel picker: a dialog with a NumberPicker over the options.
package com.ys.module.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Shows title and one wheel on the given items with selected preselected; confirm hands the
 * chosen index to the listener.
 */
public class SingleOptionsPicker<T> {
    private final Activity activity;
    private final String title;
    private final T selected;
    private final List<T> items;
    private final OnPickerOptionsClickListener listener;

    public SingleOptionsPicker(Activity activity, String title, T selected, List<T> items,
                               OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.selected = selected;
        this.items = items;
        this.listener = listener;
    }

    public void show() {
        final NumberPicker wheel = PickerWheels.createWheel(activity, items, selected);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(wheel)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onSelect(wheel.getValue(), dialog.getButton(which));
                    }
                });
        dialog.show();
    }
}
