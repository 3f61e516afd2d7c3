/*
 * Holds the sedentary settings as seven ints. The seven-argument constructor takes them in the
 * same order as the fields, so swapping two of its int arguments still compiles but stores the
 * wrong values. No setter or constructor checks ranges.
 */
package com.brirolor.hf.ble.bean;

/**
 * Sedentary reminder: lunch-break pause switch, reminder switch, step threshold, sitting time in minutes
 * (a multiple of 15, at least 30), start and end hour, repeat mask (bit 0 Monday to bit 6 Sunday).
 */
public class SedentaryRemindBean {
    private int lunchBreak;
    private int switchCtr;
    private int threshold;
    /**
     * Minutes of sitting before a reminder. For example, 45 fits the rule in the class comment (a
     * multiple of 15 and at least 30), while 40 and 15 do not; nothing here enforces the rule.
     */
    private int time;
    /**
     * The start and end are whole hours with no minute part, for example 9 and 18 for a window
     * from 09:00 to 18:00.
     */
    private int startTime;
    private int endTime;
    /**
     * For example, 0x1F is Monday to Friday and 0x7F is every day of the week.
     */
    private int repeat;

    public SedentaryRemindBean() {
    }

    public SedentaryRemindBean(int lunchBreak, int switchCtr, int threshold, int time, int startTime, int endTime,
                               int repeat) {
        this.lunchBreak = lunchBreak;
        this.switchCtr = switchCtr;
        this.threshold = threshold;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeat = repeat;
    }

    public int getLunchBreak() {
        return lunchBreak;
    }

    public void setLunchBreak(int lunchBreak) {
        this.lunchBreak = lunchBreak;
    }

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "SedentaryRemindBean{" + "lunchBreak=" + lunchBreak + ", switchCtr=" + switchCtr + ", threshold="
                + threshold + ", time=" + time + ", startTime=" + startTime + ", endTime=" + endTime
                + ", repeat=" + repeat + '}';
    }
}
