/*
 * Parses a packed 15-minute step layout: 24 eight-byte records starting at byte 3 are bit-unpacked
 * into interval rows, saved and announced through StepDataHelper. The day for the packet's date is
 * then totalled from the database and saved as that day's row. The total parser reads steps,
 * distance and a two-byte value from fixed offsets into an entity dated today.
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

public class StepUtilsBak {

    private static StepServiceImpl stepService = StepServiceImpl.getInstance();

    public static Type type=new TypeToken<List<DayMinuteStepEntity>>(){}.getType();
    /**
     * 解析设备的15分钟计步数据
     */
    public static StepBean getSportBy15Minute(byte[] decrypt) {
        StepBean stepBean = new StepBean();

        DevDateBean dateBean = DevBaseDataUtils.getDateBean(new byte[]{decrypt[0],decrypt[1]});
        stepBean.setTime(dateBean.getFormatDate());

        List<DayMinuteStepEntity> datas = new ArrayList<>();
        BleUtil.byte2IntLR(decrypt[3]);

        for(int i = 0; i < 24; i++){
            DayMinuteStepEntity dayMinuteStepEntity = new DayMinuteStepEntity();

            byte[] longBytes = new byte[8];
            System.arraycopy(decrypt, 3 + i*8, longBytes,0,longBytes.length);

            // Within a record, steps are the 12 bits formed from byte 0 and the high nibble of
            // byte 1, and duration is that byte's low nibble. For example, bytes 0x12 and 0x34
            // give steps 0x123 (291) and duration 4.
            int first = BleUtil.byte2IntRL(longBytes[0]);
            int second = BleUtil.byte2IntRL(longBytes[1]);
            int step = (first << 4) | ((second&0xf0) >> 4);

            dayMinuteStepEntity.setSteps(step);
            dayMinuteStepEntity.setUserId(UserUtils.getUserId());
            dayMinuteStepEntity.setDuration(BleUtil.byte2IntLR(longBytes[1]) & 0x0f);
            dayMinuteStepEntity.setDistance(BleUtil.byte2IntLR(longBytes[2],longBytes[3]));
            // The time offset is 11 bits: byte 4 shifted left by 3 plus the top 3 bits of byte 5,
            // so 0x05 and 0xA0 give 45. Bits 3-4 of byte 5 give the mode, and its low 3 bits sit
            // above bytes 6-7 in the calorie value.
            int timeoffset = (BleUtil.byte2IntLR(longBytes[4]) <<3)|((BleUtil.byte2IntLR(longBytes[5]) & 0xe0)>>5);
            dayMinuteStepEntity.setTimeOffset(timeoffset);
            dayMinuteStepEntity.setTime(dateBean.getFormatDate()+" "+DevBaseDataUtils.getTimeByOffset15Minute(timeoffset));
            dayMinuteStepEntity.setMode((BleUtil.byte2IntLR(longBytes[5]) & 0x18) >>3);
            int calorie = ((BleUtil.byte2IntLR(longBytes[5]) &0x07) <<11)|BleUtil.byte2IntLR(longBytes[6],longBytes[7]);
            dayMinuteStepEntity.setCalorie(calorie);

            datas.add(dayMinuteStepEntity);
        }
        stepService.saveDayMinuteStep(datas);
        // Listeners are told only after the rows are saved, so a listener that reads the database
        // sees the new intervals.
        StepDataHelper.getInstance().notify15MinuteData();


        DayStepEntity dayStepEntity = stepService.totalDataByMinuteData(UserUtils.getUserId(),dateBean.getFormatDate());
        dayStepEntity.setUserId(UserUtils.getUserId());
        dayStepEntity.setDateStr(dateBean.getFormatDate());
        dayStepEntity.setAim(UserUtils.getAim());
        dayStepEntity.setSync(false);
        LogUtils.e("天统计数据:"+new Gson().toJson(dayStepEntity));
        // Saved through the single-entity overload, which sets dataId from the date and the user
        // id before storing.
        stepService.saveDayStep(dayStepEntity);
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

        int steps = BleUtil.byte2IntLR(decrypt[2],decrypt[3],decrypt[4],decrypt[5]);
        int distance = BleUtil.byte2IntLR(decrypt[6],decrypt[7],decrypt[8],decrypt[9]);
        int duration = BleUtil.byte2IntLR(decrypt[10],decrypt[11]);
        // The two-byte value at bytes 10-11 is multiplied by 1000 and stored in the calorie field,
        // while steps and distance come from bytes 2-5 and 6-9.
        duration = duration*1000;


        dayStepEntity.setSteps(steps+"");
        dayStepEntity.setDistance(distance+"");
        dayStepEntity.setCalorie(duration+"");

        return dayStepEntity;
    }
}
