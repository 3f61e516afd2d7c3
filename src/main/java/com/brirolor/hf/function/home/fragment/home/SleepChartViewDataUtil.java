/*
 * Builds four chart points from one day's sleep summary, each holding a minute of the day and a
 * mode value. The points fall at the start, at start plus light, at start plus light plus deep,
 * and at that sum plus awake. Each offset is wrapped with % 1440, so a night that passes midnight
 * wraps back to small values. For example, a start of 1380 with light 120, deep 60 and awake 30
 * gives 1380, 60, 120 and 150.
 */
package com.brirolor.hf.function.home.fragment.home;

import com.brirolor.hf.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;

import java.util.ArrayList;
import java.util.List;

public class SleepChartViewDataUtil {
    /**
     * Always returns exactly four entries, with modes 2, 1, 3 and 3 in that order. A null argument
     * throws NullPointerException at the first getter call.
     */
    public static List<DayMinuteSleepEntity> getChartViewData(DaySleepEntity daySleepEntity){
        List<DayMinuteSleepEntity> list = new ArrayList<>();
        // Offsets are minutes of the day
        DayMinuteSleepEntity dayMinuteSleepEntity = new DayMinuteSleepEntity();
        dayMinuteSleepEntity.setTimeOffset(daySleepEntity.getStartTimeOffset() % 1440);
        dayMinuteSleepEntity.setMode(2);

        list.add(dayMinuteSleepEntity);

        DayMinuteSleepEntity dayMinuteSleepEntity1 = new DayMinuteSleepEntity();
        dayMinuteSleepEntity1.setTimeOffset((daySleepEntity.getStartTimeOffset() + daySleepEntity.getLight()) % 1440);
        dayMinuteSleepEntity1.setMode(1);
        list.add(dayMinuteSleepEntity1);

        DayMinuteSleepEntity dayMinuteSleepEntity2 = new DayMinuteSleepEntity();
        // Deep time is added on top of light time, so this point marks the end of light sleep plus
        // deep sleep, counted from the start.
        dayMinuteSleepEntity2.setTimeOffset((daySleepEntity.getStartTimeOffset() + daySleepEntity.getDeep() + daySleepEntity.getLight()) % 1440);
        dayMinuteSleepEntity2.setMode(3);
        list.add(dayMinuteSleepEntity2);

        DayMinuteSleepEntity dayMinuteSleepEntity3 = new DayMinuteSleepEntity();
        // Awake minutes extend the previous sum, so this last point carries the same mode as the
        // one before it and marks where the awake span ends.
        dayMinuteSleepEntity3.setTimeOffset((daySleepEntity.getStartTimeOffset() + daySleepEntity.getDeep() + daySleepEntity.getLight() + daySleepEntity.getAwake()) % 1440);
        dayMinuteSleepEntity3.setMode(3);
        list.add(dayMinuteSleepEntity3);

        return list;
    }
}
