// Replacement for the app's picker callback: the date chosen on a date picker.
package com.ys.module.select;

import android.view.View;

import java.util.Date;

public interface OnPickerTimeClickListener {
    void onSelect(Date date, View v);
}
