/*
 * Carries a time string and one day's sleep summary. saveSleepData stores only the summary through
 * saveDaySleepData, so the summary must carry a userId and dateStr or nothing is saved.
 */
package com.brirolor.hf.databaseMoudle.sleep;

import java.io.Serializable;
import java.util.List;

public class SleepBean implements Serializable {

    private String time;

    private DaySleepEntity daySleepEntity;

    /**
     * Starts null and is read only by toString in this class.
     */
    private List<DayMinuteSleepEntity> dayMinuteSleepEntityList = null;


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DaySleepEntity getDaySleepEntity() {
        return daySleepEntity;
    }

    public void setDaySleepEntity(DaySleepEntity daySleepEntity) {
        this.daySleepEntity = daySleepEntity;
    }

    @Override
    public String toString() {
        return "SleepBean{" +
                "time='" + time + '\'' +
                ", daySleepEntity=" + daySleepEntity +
                ", dayMinuteSleepEntityList=" + dayMinuteSleepEntityList +
                '}';
    }
}
