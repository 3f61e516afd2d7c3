/*
 * Plain serializable holder for one parsed step packet: the day's totals, the list of per-interval
 * rows and the packet's date text. The packet parsers fill it and hand it back to their callers.
 */
package com.brirolor.hf.databaseMoudle.step;

import java.io.Serializable;
import java.util.List;

public class StepBean implements Serializable {
    //天总数数据
    private DayStepEntity  dayStepEntity;
    //天分钟数据列表
    private List<DayMinuteStepEntity>dayMinuteStepEntityList=null;

    public DayStepEntity getDayStepEntity() {
        return dayStepEntity;
    }

    public void setDayStepEntity(DayStepEntity dayStepEntity) {
        this.dayStepEntity = dayStepEntity;
    }

    public List<DayMinuteStepEntity> getDayMinuteStepEntityList() {
        return dayMinuteStepEntityList;
    }

    public void setDayMinuteStepEntityList(List<DayMinuteStepEntity> dayMinuteStepEntityList) {
        this.dayMinuteStepEntityList = dayMinuteStepEntityList;
    }

    @Override
    public String toString() {
        return "StepBean{" +
                "dayStepEntity=" + dayStepEntity +
                ", dayMinuteStepEntityList=" + dayMinuteStepEntityList +
                '}';
    }

    /**
     * Date of the packet as formatted by the device date bean, set by the parsers next to the
     * other two fields.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
