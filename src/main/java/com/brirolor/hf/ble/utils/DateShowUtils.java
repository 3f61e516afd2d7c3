/*
 * Formats an hour and minute as zero-padded text, either in 12-hour form after a localized
 * forenoon or afternoon label or in plain 24-hour form.
 */
package com.brirolor.hf.ble.utils;

import android.content.Context;

import com.brirolor.hf.R;

public class DateShowUtils {
    public static String showTime(Context context, int hour, int minute){
        StringBuilder builder =  new StringBuilder();
        builder.append(hour > 11?context.getString(R.string.afternoon_text):context.getString(R.string.forenoon_text));
        builder.append(" ");
        // Hour 12 becomes 0 and is shown as "00" after the afternoon label; hour 13 shows as "01".
        int hour2 = hour%12;
        builder.append((hour2) >= 10?(hour2) + "":("0" + (hour2)));
        builder.append(":");
        builder.append((minute) >= 10?(minute) + "":("0" + (minute)));
        return builder.toString();
    }

    public static String show24Time(Context context, int hour, int minute){
        StringBuilder builder =  new StringBuilder();
        // Only values from 0 to 9 get a leading zero.
        builder.append((hour) >= 10?(hour) + "":("0" + (hour)));
        builder.append(":");
        builder.append((minute) >= 10?(minute) + "":("0" + (minute)));
        return builder.toString();
    }
}
