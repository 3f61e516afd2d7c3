/*
 * Stores one day's steps per user as a LiteOrm entity. step has a getter but no setter in this
 * class, while the key, user and time strings can be both set and read.
 */
package com.brirolor.hf.ble.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A day's step count (SportServiceImpl's entity). Field names are the column names the raw SQL uses; dataId is
 * "yyyy-MM-dd 00:00:00_userId".
 */
public class DevSportBean implements Serializable {
    /**
     * For example "2019-01-26 00:00:00_u1"; because the time part is always midnight, each user
     * has at most one key per day.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String userId;
    // yyyy-MM-dd HH:mm:ss
    private String dateTimeStr;
    private int step;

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

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public int getStep() {
        return step;
    }

    @Override
    public String toString() {
        return "DevSportBean{" + "dataId='" + dataId + '\'' + ", userId='" + userId + '\'' + ", dateTimeStr='"
                + dateTimeStr + '\'' + ", step=" + step + '}';
    }
}
