/*
 * Stores one reading as a LiteOrm entity. DevBaseDataUtils.getBloodBean fills dateStr,
 * dateTimeStr, bpH and bpL, but it leaves dataId and userId unset, so the caller sets them after
 * decoding.
 */
package com.brirolor.hf.ble.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One blood-pressure reading. Field names are the column names the raw SQL uses; dataId is
 * "dateTimeStr_userId".
 */
public class DevBloodBean implements Serializable {
    /**
     * With AssignType.BY_MYSELF, LiteOrm does not generate the key, and the app supplies it; for
     * example "2019-01-26 08:30:00_u1". Two readings from the same second for the same user
     * therefore share one key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    /**
     * This is the second half of dataId, so the same reading stored for two users gets two
     * distinct keys.
     */
    private String userId;
    // yyyy-MM-dd
    private String dateStr;
    // yyyy-MM-dd HH:mm:ss
    private String dateTimeStr;
    // systolic and diastolic, mmHg
    private int bpH;
    private int bpL;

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

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public int getBpH() {
        return bpH;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public int getBpL() {
        return bpL;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

    @Override
    public String toString() {
        return "DevBloodBean{" + "dataId='" + dataId + '\'' + ", userId='" + userId + '\'' + ", dateStr='" + dateStr
                + '\'' + ", dateTimeStr='" + dateTimeStr + '\'' + ", bpH=" + bpH + ", bpL=" + bpL + '}';
    }
}
