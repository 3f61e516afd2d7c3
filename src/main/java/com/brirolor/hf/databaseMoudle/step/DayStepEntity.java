/*
 * Stores one day's step totals as a LiteOrm row under a caller-set key, with every figure, the
 * target included, held as text rather than numbers. Any arithmetic on a row therefore starts by
 * parsing these strings, and the sync flag stays false until a caller sets it.
 */
package com.brirolor.hf.databaseMoudle.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One day's step total. Field names are the column names the raw SQL uses; dataId is
 * "dateStr_userId", one row per user and day. The figures are decimal text: steps, distance in
 * metres, calorie in calories, duration.
 */
public class DayStepEntity implements Serializable {
    /**
     * LiteOrm takes this key as given, so dataId must be set before saving; saving the same user
     * and day again replaces the row instead of adding one.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String userId;
    // yyyy-MM-dd
    private String dateStr;
    /**
     * Text, so a reader parses it, for example Integer.parseInt("8500") gives 8500; parseInt
     * throws NumberFormatException on null or an empty string, so an unset value must be checked
     * first.
     */
    private String steps;
    /**
     * Metres as text: "1250" is 1.25 km once parsed and divided by 1000.
     */
    private String distance;
    private String calorie;
    private String duration;
    // the day's step target
    private String aim;
    /**
     * False for a new row; nothing in this class changes it, so only a caller's setSync marks a
     * day.
     */
    private boolean sync;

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

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        // Every figure is printed quoted, since the fields are strings and not numbers.
        return "DayStepEntity{" + "dataId='" + dataId + '\'' + ", userId='" + userId + '\'' + ", dateStr='" + dateStr
                + '\'' + ", steps='" + steps + '\'' + ", distance='" + distance + '\'' + ", calorie='" + calorie
                + '\'' + ", duration='" + duration + '\'' + ", aim='" + aim + '\'' + ", sync=" + sync + '}';
    }
}
