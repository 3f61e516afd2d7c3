/*
 * Stores one 15-minute slot of step data as a LiteOrm row under a caller-set key, holding both the
 * slot's index in the day and its time as text. A day has 24*4 = 96 slots and slot n starts at
 * n*15 minutes, so slot 37 starts at 555 minutes, 09:15. Unlike the day tables, no sync flag is
 * kept here.
 */
package com.brirolor.hf.databaseMoudle.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One 15-minute slot of steps. Field names are the column names the raw SQL uses; dataId is
 * "time_userId". -1 in steps, distance and calorie marks a slot the band did not record.
 */
public class DayMinuteStepEntity implements Serializable {
    /**
     * LiteOrm takes this key as given, so it must be set before saving; saving the same time and
     * user again replaces the earlier slot.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String userId;
    // yyyy-MM-dd HH:mm
    private String time;
    // slot of the day, 0..95
    private int timeOffset;
    /**
     * A sum over slots has to skip the -1 marker: slots 120, -1 and 80 summed as they stand give
     * 199 instead of 200, one step lost per unrecorded slot.
     */
    private int steps;
    private int distance;
    private int calorie;
    private int duration;
    private int mode;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Prints every field for logs; -1 slots show as -1, since nothing here maps them to zero.
        return "DayMinuteStepEntity{" + "dataId='" + dataId + '\'' + ", userId='" + userId + '\'' + ", time='" + time
                + '\'' + ", timeOffset=" + timeOffset + ", steps=" + steps + ", distance=" + distance + ", calorie="
                + calorie + ", duration=" + duration + ", mode=" + mode + '}';
    }
}
