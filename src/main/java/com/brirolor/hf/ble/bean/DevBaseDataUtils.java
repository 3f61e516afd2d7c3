package com.brirolor.hf.ble.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ycble.runchinaup.util.BleUtil;

/**
 * Decoding of the band's date and blood-pressure payloads.
 */
public class DevBaseDataUtils {

    /**
     * Two bytes, big-endian: bits 15-9 year - 2000, bits 8-5 month, bits 4-0 day. For example 0x26 0x3A is
     * 2019-01-26.
     */
    public static DevDateBean getDateBean(byte[] date) {
        int value = BleUtil.byte2IntLR(date[0], date[1]);
        return new DevDateBean(2000 + (value >> 9), (value >> 5) & 0x0F, value & 0x1F);
    }

    /**
     * A day's 15-minute slot as zero-padded "HH:mm", e.g. 4 gives "01:00".
     */
    public static String getTimeByOffset15Minute(int slot) {
        int minutes = slot * 15;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Blood-pressure payload, laid out like the heart-rate one: bytes 0-1 the date, byte 3 the record count, then
     * 8-byte records from offset 4: seconds since midnight (big-endian, 4 bytes), type, one unused byte,
     * systolic, diastolic (mmHg). Each reading gets dateStr "yyyy-MM-dd" and dateTimeStr "yyyy-MM-dd HH:mm:ss".
     */
    public static List<DevBloodBean> getBloodBean(byte[] data) {
        List<DevBloodBean> list = new ArrayList<>();
        String dateStr = getDateBean(new byte[]{data[0], data[1]}).getFormatDate();
        int count = BleUtil.byte2IntLR(data[3]);
        for (int i = 0; i < count; i++) {
            int offset = 4 + i * 8;
            int seconds = BleUtil.byte2IntLR(data[offset], data[offset + 1], data[offset + 2], data[offset + 3]);
            DevBloodBean bean = new DevBloodBean();
            bean.setDateStr(dateStr);
            bean.setDateTimeStr(dateStr + String.format(Locale.US, " %02d:%02d:%02d",
                    seconds / 3600, seconds / 60 % 60, seconds % 60));
            bean.setBpH(BleUtil.byte2IntLR(data[offset + 6]));
            bean.setBpL(BleUtil.byte2IntLR(data[offset + 7]));
            list.add(bean);
        }
        return list;
    }
}
