/*
 * Stores one day's sleep as a LiteOrm entity with a key assigned by the caller. Only userId and
 * dateTimeStr have getters; dataId and the two minute counts are set here and otherwise appear
 * only in toString.
 */
package com.brirolor.hf.ble.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One day's sleep in the older per-device form; dataId is "dateTimeStr_userId".
 */
public class DevSleepBean implements Serializable {
    /**
     * For example "2019-01-26_u1", since dateTimeStr holds only the day; this gives one row per
     * user per day.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String userId;
    // yyyy-MM-dd
    private String dateTimeStr;
    private int deepMinute;
    private int lightMinute;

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

    public void setDeepMinute(int deepMinute) {
        this.deepMinute = deepMinute;
    }

    public void setLightMinute(int lightMinute) {
        this.lightMinute = lightMinute;
    }

    @Override
    public String toString() {
        return "DevSleepBean{" + "dataId='" + dataId + '\'' + ", userId='" + userId + '\'' + ", dateTimeStr='"
                + dateTimeStr + '\'' + ", deepMinute=" + deepMinute + ", lightMinute=" + lightMinute + '}';
    }
}
