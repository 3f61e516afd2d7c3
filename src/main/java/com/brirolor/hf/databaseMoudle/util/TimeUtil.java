package com.brirolor.hf.databaseMoudle.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatters and day arithmetic for the chart adapters and the history screens.
 */
public class TimeUtil {
    public static SimpleDateFormat yyyyMMddSmp = new DateUtils.SafeDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yyyyMMddHHmmssSmp = new DateUtils.SafeDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Calendar days from the day of from to the day of to; positive when from is earlier.
     */
    public static int getDaySpace(Date from, Date to) {
        long dayMillis = 24L * 60 * 60 * 1000;
        // Rounded, so a day of 23 or 25 hours at a daylight-saving change still counts as one.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) dayMillis);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A number of minutes as SQLite gives it ("412.5", "0") shown as "HH:mm"; the fraction of a
     * minute is dropped and hours may pass 24.
     */
    public static String getTimeFormatHMByMinute(String minutes) {
        int total = (int) Float.parseFloat(minutes);
        return String.format(Locale.ENGLISH, "%02d:%02d", total / 60, total % 60);
    }
}
