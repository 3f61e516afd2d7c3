// Replacement for the app's picker callback: the indexes chosen on a two- or three-wheel picker.
package com.ys.module.select;

import android.view.View;

public interface OnPickerThreeOptionsClickListener {
    void onSelect(int options1, int options2, int options3, View v);
}
