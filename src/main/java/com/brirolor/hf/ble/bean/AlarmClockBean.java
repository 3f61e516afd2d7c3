/*
 * Holds an alarm as seven plain ints with a getter and setter each; no setter checks its value, so
 * slot numbers, months or repeat bits outside the documented ranges are stored as given, and
 * toString prints every field for logging.
 */
package com.brirolor.hf.ble.bean;

import java.io.Serializable;

/**
 * One alarm of the band. serialId is its slot (0-7); report is the repeat mask, bit 0 Monday to bit 6 Sunday,
 * 0 for a one-time alarm on year-month-day.
 */
public class AlarmClockBean implements Serializable {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int serialId;
    /**
     * Example masks: 0x1F (binary 0011111) is Monday to Friday, 0x60 is Saturday and Sunday, and
     * 0x7F is every day.
     */
    private int report;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    @Override
    public String toString() {
        return "AlarmClockBean{" + "year=" + year + ", month=" + month + ", day=" + day + ", hour=" + hour
                + ", minute=" + minute + ", serialId=" + serialId + ", report=" + report + '}';
    }
}
