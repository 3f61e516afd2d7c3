/*
 * Keeps a switch and a start and end time as five ints. The no-arg constructor followed by the
 * setters reaches the same state as the five-argument constructor, and HeartAutoTestBean adds a
 * test cycle and a sleep flag on top of these fields.
 */
package com.brirolor.hf.ble.bean;

/**
 * A switch with a daily time window, e.g. (1, 22, 0, 8, 0) = on from 22:00 to 08:00. Used for hand-bright,
 * sleep monitoring and do-not-disturb.
 */
public class PowerLowerBean {
    /**
     * 1 means on and 0 means off, as in the class example; no other value is rejected.
     */
    private int powerSwitch;
    private int startHour;
    private int startMinute;
    /**
     * The end may be earlier than the start, as with 22:00 to 08:00, meaning the window runs past
     * midnight; nothing here checks hours or minutes for range.
     */
    private int endHour;
    private int endMinute;

    public PowerLowerBean() {
    }

    public PowerLowerBean(int powerSwitch, int startHour, int startMinute, int endHour, int endMinute) {
        this.powerSwitch = powerSwitch;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    @Override
    public String toString() {
        return "PowerLowerBean{" + "powerSwitch=" + powerSwitch + ", startHour=" + startHour + ", startMinute="
                + startMinute + ", endHour=" + endHour + ", endMinute=" + endMinute + '}';
    }
}
