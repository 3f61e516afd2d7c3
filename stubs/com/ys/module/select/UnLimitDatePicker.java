// Replacement for the app's date picker: a DatePickerDialog with no date limits.
package com.ys.module.select;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens on the initial "yyyy-MM-dd" date (today when it is empty or unreadable); confirm hands
 * the chosen day, at midnight, to the listener.
 */
public class UnLimitDatePicker {
    private final Context context;
    private final String initialDate;
    private final OnPickerTimeClickListener listener;

    public UnLimitDatePicker(Context context, String initialDate, OnPickerTimeClickListener listener) {
        this.context = context;
        this.initialDate = initialDate;
        this.listener = listener;
    }

    public void show() {
        Calendar initial = Calendar.getInstance();
        if (initialDate != null) {
            try {
                initial.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(initialDate));
            } catch (ParseException e) {
                // today stays
            }
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                listener.onSelect(chosen.getTime(), view);
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH)).show();
    }
}
