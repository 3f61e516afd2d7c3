package com.brirolor.hf.databaseMoudle.util;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day keys of the database: "yyyy-MM-dd", and whole days or months moved from a date.
 */
public class DateUtils {
    public static SimpleDateFormat yyyyMMddSmp = new SafeDateFormat("yyyy-MM-dd");

    /**
     * The date moved by the given number of calendar days; negative goes back.
     */
    public static Date getTheDayAfterDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The date moved by the given number of calendar months; negative goes back.
     */
    public static Date getTheMonthAfterDate(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * The shared formatters are used from the UI and the BLE threads at once, so each call holds
     * the formatter's lock.
     */
    static class SafeDateFormat extends SimpleDateFormat {
        SafeDateFormat(String pattern) {
            super(pattern);
        }

        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    }
}
