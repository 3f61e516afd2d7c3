/*
 * Turns a seven-bit weekday mask into display text. A zero mask gives the once-only text, and the
 * full mask or the Monday-to-Friday mask give one summary text each. Any other mask lists each set
 * day, joined by 、.
 */
package com.brirolor.hf.ble.utils;

import android.content.Context;

import com.brirolor.hf.R;

public class ReportUtils {

    /**
     * 获取提醒显示文字
     * days: 按位表示周一到周日
     */
    public static String getReport(Context context, int days) {
        if (days == 0) {
            return context.getString(R.string.only_one_text);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            // 127 sets all seven bits and 31 sets bits 0-4 (Monday to Friday); both must match
            // exactly, so 63 lists each day on its own.
            if (days == 127) {
                stringBuffer.append(context.getString(R.string.every_day_text) + "、");
            } else if (days == 31) {
                stringBuffer.append(context.getString(R.string.working_days_text) + "、");
            } else {
                // Bit 0 is Monday up to bit 6 for Sunday; for example, days = 5 sets bits 0 and 2
                // and gives Monday、Wednesday.
                if ((days & 1) != 0) {
                    stringBuffer.append(context.getString(R.string.tv_time_monday) + "、");
                }
                if ((days & 2) != 0) {
                    stringBuffer.append(context.getString(R.string.tv_time_tuesday) + "、");
                }
                if ((days & 4) != 0) {
                    stringBuffer.append(context.getString(R.string.tv_time_wednesday) + "、");
                }
                if ((days & 8) != 0) {
                    stringBuffer.append(context.getString(R.string.tv_time_thursday) + "、");
                }
                if ((days & 16) != 0) {
                    stringBuffer.append(context.getString(R.string.tv_time_friday) + "、");
                }
                if ((days & 32) != 0) {
                    stringBuffer.append(context.getString(R.string.tv_time_saturday) + "、");
                }
                if ((days & 64) != 0) {
                    stringBuffer.append(context.getString(R.string.tv_time_sunday) + "、");
                }
            }
            // Every entry ends with 、, so the final character is cut off.
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }

    }

}
