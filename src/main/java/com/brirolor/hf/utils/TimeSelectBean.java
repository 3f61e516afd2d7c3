/*
 * Holds one alarm time as a half-day flag, an hour and a minute for list display, and renders it
 * as text through toString.
 */
package com.brirolor.hf.utils;

import java.io.Serializable;

/*****************************************************************************
 * 功    能：闹钟时间, 列表显示bean
 *******************************************************************************/
public class TimeSelectBean implements Serializable{

    /**
     * Only 1 selects the afternoon label in toString; every other value shows as morning.
     */
    private int am;//1 pm
    private int hour;
    private int minutes;

    public TimeSelectBean(int am, int hour, int minutes) {
        this.am = am;
        this.hour = hour;
        this.minutes = minutes;
    }

    public int getAm() {
        return am;
    }

    public void setAm(int am) {
        this.am = am;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * 转换成要显示的文本
     */
    @Override
    public String toString() {
        // Pads the hour and the minutes with a leading zero only when they are 9 or less. For
        // example, am 1, hour 7 and minutes 5 give "下午 07:05".
        return (am == 1 ? "下午" : "上午") + " " +
                (hour > 9 ? hour + "" : "0" + hour) + ":" +
                ((minutes > 9 ? minutes + "" : "0" + minutes));
    }
}
