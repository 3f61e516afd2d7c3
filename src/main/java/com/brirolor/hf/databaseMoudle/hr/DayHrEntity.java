/*
 * Holds one heart-rate reading as a LiteOrm row whose key is set by the caller, not generated;
 * every other field is a plain column written and read through its accessors.
 */
package com.brirolor.hf.databaseMoudle.hr;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One heart-rate reading. Field names are the column names the raw SQL uses; dataId is
 * "time_userId", so a reading saved again replaces its row.
 */
public class DayHrEntity implements Serializable {
    /**
     * BY_MYSELF means LiteOrm takes this key as given, so the caller must set dataId before
     * saving; a reading at 08:30:00 for user 7 would be keyed "2024-05-01 08:30:00_7" under the
     * class's scheme.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String userId;
    // yyyy-MM-dd
    private String dateStr;
    // yyyy-MM-dd HH:mm:ss
    private String time;
    private int type;
    // beats per minute
    private int count;
    /**
     * False for a new reading; nothing in this class changes it, so only a caller's setSync marks
     * the row.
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public String toString() {
        // Prints every column for logs, with the text fields quoted and type, count and sync shown
        // bare.
        return "DayHrEntity{" + "dataId='" + dataId + '\'' + ", userId='" + userId + '\'' + ", dateStr='" + dateStr
                + '\'' + ", time='" + time + '\'' + ", type=" + type + ", count=" + count + ", sync=" + sync + '}';
    }
}
