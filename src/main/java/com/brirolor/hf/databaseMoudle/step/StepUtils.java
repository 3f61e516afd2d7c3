/*
 * Turns decrypted device packets into step entities. The hourly parser reads a two-byte date and
 * 24 eight-byte records, stores them as interval rows, then has StepServiceImpl total that day
 * from the database and returns both in a StepBean without saving the total. The total parser
 * reads three four-byte counters into an unsaved entity dated today.
 */
package com.brirolor.hf.databaseMoudle.step;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirolor.hf.ble.bean.DevBaseDataUtils;
import com.brirolor.hf.ble.bean.DevDateBean;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.utils.UserUtils;
import com.ys.module.log.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

/**
 * Parses decrypted packets into entities. getSportBy1Hour stores the hourly records to total the day.
 */
public class StepUtils {

    private static StepServiceImpl stepService = StepServiceImpl.getInstance();

    public static Type type=new TypeToken<List<DayMinuteStepEntity>>(){}.getType();
    /**
     * 解析设备的1小时计步数据(24条,每条8字节)
     */
    public static StepBean getSportBy1Hour(byte[] decrypt) {
        StepBean stepBean = new StepBean();

        // Bytes 0-1 hold the date and the 24 records follow from byte 2, so the packet needs at
        // least 194 bytes.
        DevDateBean dateBean = DevBaseDataUtils.getDateBean(new byte[]{decrypt[0],decrypt[1]});
        stepBean.setTime(dateBean.getFormatDate());

        List<DayMinuteStepEntity> datas = new ArrayList<>();
        BleUtil.byte2IntLR(decrypt[3]);

        for(int i = 0; i < 24; i++){
            DayMinuteStepEntity dayMinuteStepEntity = new DayMinuteStepEntity();

            byte[] longBytes = new byte[8];
            // Record i occupies bytes 2+i*8 through 9+i*8: steps in the first two bytes, distance
            // in the next two and calorie in the last four. For example, record 1 starts at byte
            // 10.
            System.arraycopy(decrypt, 2 + i*8, longBytes,0,longBytes.length);

            int thisSteps = BleUtil.byte2IntLR(longBytes[0],longBytes[1]);
            int thisDistance = BleUtil.byte2IntLR(longBytes[2],longBytes[3]);
            int thisCalorie = BleUtil.byte2IntLR(longBytes[4],longBytes[5],longBytes[6],longBytes[7]);

            // 65535 marks an empty hour, and all three values become -1, which the positive
            // filters in the totals and the non-negative filters in queryDayMinuteDataListAsc
            // exclude. Steps above 20000 replace all three values with fixed caps.
            if(thisSteps == 65535){
                //没有数据
                thisSteps = -1;
                thisCalorie = -1;
                thisDistance = -1;
            }else if(thisSteps >20000){
                //值不接受认
                thisSteps = 20000;
                thisDistance = 20000;
                thisCalorie = 400000;
            }

            dayMinuteStepEntity.setSteps(thisSteps);
            dayMinuteStepEntity.setUserId(UserUtils.getUserId());
            dayMinuteStepEntity.setDistance(thisDistance);
            // Each record is stored at offset i*4, so record 3 gets 12, and the same offset builds
            // its time text. dataId then joins that time and the user id.
            dayMinuteStepEntity.setTimeOffset(i*4);
            dayMinuteStepEntity.setTime(dateBean.getFormatDate()+" "+DevBaseDataUtils.getTimeByOffset15Minute(i*4));
            dayMinuteStepEntity.setDataId(dayMinuteStepEntity.getTime()+"_"+dayMinuteStepEntity.getUserId());
            dayMinuteStepEntity.setMode(1);
            dayMinuteStepEntity.setCalorie(thisCalorie);

            datas.add(dayMinuteStepEntity);
        }

        // Totals come from the rows stored for that date, so the 24 records are stored first.
        stepService.saveDayMinuteStep(datas);
        DayStepEntity dayStepEntity = stepService.totalDataByMinuteData(UserUtils.getUserId(),dateBean.getFormatDate());
        dayStepEntity.setUserId(UserUtils.getUserId());
        dayStepEntity.setDateStr(dateBean.getFormatDate());
        dayStepEntity.setDataId(dayStepEntity.getDateStr()+"_"+dayStepEntity.getUserId());
        // Overwrites the goal that totalDataByMinuteData took from the stored day row with the
        // user's current goal.
        dayStepEntity.setAim(UserUtils.getAim());
        dayStepEntity.setSync(false);
        LogUtils.e("天统计数据:"+new Gson().toJson(dayStepEntity));
        stepBean.setDayStepEntity(dayStepEntity);
        stepBean.setDayMinuteStepEntityList(datas);

        return stepBean;
    }

    /**
     * 获取计步总数据
     */
    public static DayStepEntity getTotalStepData(byte[] decrypt) {

        DayStepEntity dayStepEntity = new DayStepEntity();
        dayStepEntity.setDateStr(DateUtils.yyyyMMddSmp.format(new Date()));
        int step = BleUtil.byte2IntLR(decrypt[0],decrypt[1],decrypt[2],decrypt[3]);
        int distance = BleUtil.byte2IntLR(decrypt[4],decrypt[5],decrypt[6],decrypt[7]);
        int calorie = BleUtil.byte2IntLR(decrypt[8],decrypt[9],decrypt[10],decrypt[11]);
        // If any counter exceeds its limit, all three are set to zero rather than clamped. The
        // date is always today and is not read from the packet.
        if (step>240000||distance>192000||calorie>4464000){
            step = 0;
            distance =0;
            calorie = 0;
        }
        dayStepEntity.setSteps(step+"");
        dayStepEntity.setDistance(distance+"");
        dayStepEntity.setCalorie(calorie+"");

        return dayStepEntity;
    }
}
