package com.brirolor.hf.ble.bean;

import java.util.Locale;

/**
 * A day as the band sends it (see DevBaseDataUtils.getDateBean).
 */
public class DevDateBean {
    private final int year;
    private final int month;
    private final int day;

    public DevDateBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The day as zero-padded "yyyy-MM-dd".
     */
    public String getFormatDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
