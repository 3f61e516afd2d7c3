/*
 * Rebuilds records from one downloaded pack. A shared Gson reads the day JSON into a day entity,
 * and reads the detail JSON through parseList into a row list. Key fields are then overwritten
 * from the pack. Steps use both JSONs, sleep uses only the day JSON and heart rate uses only the
 * detail JSON.
 */
package com.brirolor.hf.net.newEntity.util;

import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.hf.databaseMoudle.sleep.SleepBean;
import com.brirolor.hf.databaseMoudle.step.DayMinuteStepEntity;
import com.brirolor.hf.databaseMoudle.step.DayStepEntity;
import com.brirolor.hf.databaseMoudle.step.StepBean;
import com.brirolor.hf.net.newEntity.DataPackEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a downloaded DataPackEntity back into the entities the uploads were made from. The rows
 * are keyed to the pack's user (the account the server keeps them for) with the usual data ids
 * ("date_userId" for a day, "time_userId" for a row), so saving them again replaces, and they
 * are marked as synced.
 */
public class NetParserUtil {
    private static final Gson gson = new Gson();

    /**
     * Only static helpers; no instances are made.
     */
    private NetParserUtil() {
    }

    public static StepBean getStepData(DataPackEntity pack) {
        // A pack without day JSON still gives a non-null day entity carrying the key fields.
        DayStepEntity day = pack.getDayData() == null ? new DayStepEntity()
                : gson.fromJson(pack.getDayData(), DayStepEntity.class);
        day.setUserId(pack.getUserId());
        day.setDateStr(pack.getDateStr());
        // User and date are set first, so the id comes from the pack and not the JSON: date d and
        // user u give "d_u".
        day.setDataId(day.getDateStr() + "_" + day.getUserId());
        day.setSync(true);

        List<DayMinuteStepEntity> minutes = parseList(pack.getDetailData(), new TypeToken<List<DayMinuteStepEntity>>() {
        }.getType());
        for (DayMinuteStepEntity minute : minutes) {
            minute.setUserId(pack.getUserId());
            // Minute rows only get user and id here; each id uses the row's own time as the JSON
            // gave it.
            minute.setDataId(minute.getTime() + "_" + minute.getUserId());
        }

        StepBean stepBean = new StepBean();
        stepBean.setTime(pack.getDateStr());
        stepBean.setDayStepEntity(day);
        stepBean.setDayMinuteStepEntityList(minutes);
        return stepBean;
    }

    /**
     * The pack's detail JSON is not read for sleep.
     */
    public static SleepBean getSleepData(DataPackEntity pack) {
        DaySleepEntity day = pack.getDayData() == null ? new DaySleepEntity()
                : gson.fromJson(pack.getDayData(), DaySleepEntity.class);
        day.setUserId(pack.getUserId());
        day.setDateStr(pack.getDateStr());
        day.setDataId(day.getDateStr() + "_" + day.getUserId());
        day.setSync(true);

        SleepBean sleepBean = new SleepBean();
        sleepBean.setTime(pack.getDateStr());
        sleepBean.setDaySleepEntity(day);
        return sleepBean;
    }

    public static List<DayHrEntity> getHrData(DataPackEntity pack) {
        List<DayHrEntity> list = parseList(pack.getDetailData(), new TypeToken<List<DayHrEntity>>() {
        }.getType());
        for (DayHrEntity hr : list) {
            hr.setUserId(pack.getUserId());
            hr.setDateStr(pack.getDateStr());
            hr.setDataId(hr.getTime() + "_" + hr.getUserId());
            hr.setSync(true);
        }
        return list;
    }

    /**
     * The TypeToken type keeps the element class, so Gson builds real entities rather than maps;
     * absent JSON gives an empty list.
     */
    private static <T> List<T> parseList(String json, java.lang.reflect.Type type) {
        // Gson also returns null for empty input, so that case falls to the empty list below as
        // well.
        List<T> list = json == null ? null : gson.<List<T>>fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }
}
