/*
 * Stores one day of sleep as a LiteOrm row under a caller-set key, with minutes per stage, the
 * sleep window as minute-of-day offsets and the per-minute detail as Gson text. setDateStr writes
 * both dateStr and date, so the two columns match as long as the day goes in only through that
 * setter.
 */
package com.brirolor.hf.databaseMoudle.sleep;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One day of sleep in minutes. Field names are the column names the raw SQL uses; dataId is
 * "dateStr_userId", one row per user and day.
 */
public class DaySleepEntity implements Serializable {
    /**
     * LiteOrm does not generate this key, so dataId must be set before saving, or rows for the
     * same user and day will not replace each other.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String userId;
    // yyyy-MM-dd
    private String dateStr;
    // The same day as dateStr: SleepServiceImpl's sums, averages and order read this column.
    private String date;
    /**
     * Minutes in the deep stage; light and awake below are kept the same way, and no total column
     * exists, so any total has to be summed from the stage columns.
     */
    private int deep;
    private int light;
    private int awake;
    // minute of the day
    private int startTimeOffset;
    /**
     * Same minute-of-day units as startTimeOffset: 23:30 is 23*60+30 = 1410 and 07:15 is 435, so
     * the end can be smaller than the start when sleep crosses midnight.
     */
    private int endTimeOffset;
    // Gson of the day's List<DayMinuteSleepEntity>
    private String jsonDetails;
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
        // There is no setter for date, so this line is the only place Java code writes it;
        // changing the day any other way would leave date holding the old value.
        this.date = dateStr;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public int getStartTimeOffset() {
        return startTimeOffset;
    }

    public void setStartTimeOffset(int startTimeOffset) {
        this.startTimeOffset = startTimeOffset;
    }

    public int getEndTimeOffset() {
        return endTimeOffset;
    }

    public void setEndTimeOffset(int endTimeOffset) {
        this.endTimeOffset = endTimeOffset;
    }

    public String getJsonDetails() {
        return jsonDetails;
    }

    public void setJsonDetails(String jsonDetails) {
        this.jsonDetails = jsonDetails;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        // date is not printed; set through setDateStr it repeats dateStr.
        return "DaySleepEntity{" + "dataId='" + dataId + '\'' + ", userId='" + userId + '\'' + ", dateStr='" + dateStr
                + '\'' + ", deep=" + deep + ", light=" + light + ", awake=" + awake + ", startTimeOffset="
                + startTimeOffset + ", endTimeOffset=" + endTimeOffset + ", jsonDetails='" + jsonDetails + '\''
                + ", sync=" + sync + '}';
    }
}
