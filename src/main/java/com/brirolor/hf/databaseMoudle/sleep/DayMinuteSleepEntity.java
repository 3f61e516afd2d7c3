/*
 * Holds one sleep sample: a minute offset within the day and a mode code. SleepUtils decodes these
 * from device packets and totals modes 1, 2 and 3 as deep, light and awake minutes.
 */
package com.brirolor.hf.databaseMoudle.sleep;

import java.io.Serializable;

public class DayMinuteSleepEntity implements Serializable {

    /**
     * Minute of the day; decoding drops values above 1439.
     */
    private int    timeOffset;
    private int    mode;

    public DayMinuteSleepEntity() {

    }
    public DayMinuteSleepEntity(int timeOffset, int mode) {
        this.timeOffset = timeOffset;
        this.mode = mode;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "DayMinuteSleepEntity{" + "timeOffset=" + timeOffset + ", mode=" + mode + '}';
    }
}
