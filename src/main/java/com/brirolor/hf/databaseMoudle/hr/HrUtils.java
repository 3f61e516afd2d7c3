/*
 * Turns a raw heart-rate packet into DayHrEntity rows. Bytes 0 and 1 give the day, byte 3 gives
 * the record count, and 8-byte records follow from offset 4.
 */
package com.brirolor.hf.databaseMoudle.hr;

import com.brirolor.hf.ble.bean.DevBaseDataUtils;

import java.util.ArrayList;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

public class HrUtils {
    private HrUtils(){

    }
    public static List<DayHrEntity> getHrDataList(byte[] data){
        List<DayHrEntity> hrList = new ArrayList<>();
        String hrStrDate = DevBaseDataUtils.getDateBean(new byte[]{data[0],data[1]}).getFormatDate();
        int hrCount = BleUtil.byte2IntLR(data[3]);
        // The packet must hold at least 4 + 8 × count bytes, or arraycopy throws.
        for(int i=0;i<hrCount;i++){
            DayHrEntity hrEntity = new DayHrEntity();
            hrEntity.setDateStr(hrStrDate);
            byte[] hrData = new byte[8];
            System.arraycopy(data, 4+i*8, hrData, 0, 8);
            // Record bytes 0 to 3 give seconds since midnight, formatted as HH:mm:ss after the
            // date; e.g. 3725 seconds gives 01:02:05.
            int secondInForDay = BleUtil.byte2IntLR(hrData[0], hrData[1], hrData[2], hrData[3]);
            StringBuilder sb = new StringBuilder();
            sb.append(hrStrDate).append(" "+String.format("%02d", secondInForDay / 3600)).append(":").
                    append(String.format("%02d", secondInForDay / 60 % 60)).append(":").
                    append(String.format("%02d", secondInForDay % 60));
            hrEntity.setTime(sb.toString());
            // Byte 4 becomes the type and byte 7 the heart rate.
            byte hrType = hrData[4];
            hrEntity.setType(BleUtil.byte2IntLR(hrType));
            int hr = BleUtil.byte2IntLR(hrData[7]);
            hrEntity.setCount(hr);
            // Readings above 160 or below 40 are dropped, so the list can be shorter than the
            // count.
            if(hr>160||hr<40){
                //只保留40~160之间的心率
            }else {
                hrList.add(hrEntity);
            }
        }

        return hrList;
    }
}
