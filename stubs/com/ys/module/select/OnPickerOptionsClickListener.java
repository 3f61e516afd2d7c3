// Replacement for the app's picker callback: the index chosen on a one-wheel picker.
package com.ys.module.select;

import android.view.View;

public interface OnPickerOptionsClickListener {
    void onSelect(int options1, View v);
}
