package com.brirolor.hf.ble.bean;

/**
 * Automatic heart-rate test: the switch and daily window of PowerLowerBean, the test cycle in minutes and
 * whether it also runs during sleep (heartSleep 1).
 */
public class HeartAutoTestBean extends PowerLowerBean {
    private int cycle;
    private int heartSleep;

    public HeartAutoTestBean() {
    }

    public HeartAutoTestBean(int powerSwitch, int startHour, int startMinute, int endHour, int endMinute) {
        super(powerSwitch, startHour, startMinute, endHour, endMinute);
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getHeartSleep() {
        return heartSleep;
    }

    public void setHeartSleep(int heartSleep) {
        this.heartSleep = heartSleep;
    }

    @Override
    public String toString() {
        return "HeartAutoTestBean{" + "powerSwitch=" + getPowerSwitch() + ", startHour=" + getStartHour()
                + ", startMinute=" + getStartMinute() + ", endHour=" + getEndHour() + ", endMinute="
                + getEndMinute() + ", cycle=" + cycle + ", heartSleep=" + heartSleep + '}';
    }
}
