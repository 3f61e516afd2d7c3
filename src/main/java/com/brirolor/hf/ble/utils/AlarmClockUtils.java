/*
 * Decodes alarms packed in 5 bytes each into AlarmClockBean lists: 6 bits of year after 2000, 4 of
 * month, 5 of day, 5 of hour, 6 of minute and 3 of serial id, then a byte whose low 7 bits are the
 * report. The three parsers differ only in where the records start, how their count is found and
 * the record stride. None of them checks the buffer length, so a declared length longer than the
 * data throws.
 */
package com.brirolor.hf.ble.utils;

import com.brirolor.hf.ble.bean.AlarmClockBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockUtils {
    /**
     * 解析固定5字节的顺序闹钟
     */
    public static List<AlarmClockBean> parsingAlarmClockForZero(byte[] buffer){
        List<AlarmClockBean> listAlarmClock = new ArrayList<>();
        // Any trailing bytes fewer than 5 are ignored.
        int alarmCount = buffer.length/5;
        for (int i = 0; i < alarmCount;i++){
            AlarmClockBean bean = new AlarmClockBean();
            int offset = 5*i;
            bean.setYear(((buffer[0+offset]&0xff)>>2)+2000);
            // Example: record bytes 2 to 4 of 0x8A 0x71 0xE8 give day 5, hour (0<<4)+7 = 7, minute
            // (1<<2)+3 = 7 and serial id (0xE8&0x3f)>>3 = 5.
            bean.setMonth(((buffer[0+offset]&0x03)<<2) + ((buffer[1+offset]&0xff)>>6));
            bean.setDay(((buffer[1+offset]&0x3f)>>1));
            bean.setHour(((buffer[1+offset]&0x01)<<4) + ((buffer[2+offset]&0xff)>>4));
            bean.setMinute(((buffer[2+offset]&0x0f)<<2) + ((buffer[3+offset]&0xff)>>6));
            bean.setSerialId((buffer[3+offset]&0x3f) >> 3);
            int report = buffer[4+offset]&0x7f;
            bean.setReport(report);
            listAlarmClock.add(bean);
        }
        return listAlarmClock;
    }

    /**
     * 5字节内的数据,从ack第8个字节开始,长度为对应长度闹钟的数量
     * @param buffer 从ack里面,包括ack长度那个字节到[length-1]结束
     */
    public static List<AlarmClockBean> parsingAlarmClockForFive(byte[] buffer){
        List<AlarmClockBean> listAlarmClock = new ArrayList<>();
        // The byte count is big-endian at indexes 7 and 8, and records start at index 9.
        int alarmLength = ((buffer[7]&0xff)<<8) + (buffer[8]&0xff);
        int alarmCount = alarmLength/5;
        for (int i = 0; i < alarmCount;i++){
            AlarmClockBean bean = new AlarmClockBean();
            int offset = 5*i;
            bean.setYear(((buffer[9+offset]&0xff)>>2)+2000);
            bean.setMonth(((buffer[9+offset]&0x03)<<2) + ((buffer[10+offset]&0xff)>>6));
            bean.setDay(((buffer[10+offset]&0x3f)>>1));
            bean.setHour(((buffer[10+offset]&0x01)<<4) + ((buffer[11+offset]&0xff)>>4));
            bean.setMinute(((buffer[11+offset]&0x0f)<<2) + ((buffer[12+offset]&0xff)>>6));
            bean.setSerialId((buffer[12+offset]&0x3f) >> 3);
            int report = buffer[13+offset]&0x7f;
            bean.setReport(report);
            // Hour can decode up to 31 and minute up to 63, so one out-of-range record makes the
            // whole result null instead of a partial list.
            if (bean.getHour() > 23 || bean.getMinute() > 59){
                return null;
            }
            listAlarmClock.add(bean);
        }
        return listAlarmClock;
    }

    /**
     * 解析闹钟
     * @param buffer 从ack里面,包括ack长度那个字节到[length-1]结束
     */
    public static List<AlarmClockBean> parsingAlarmClock(byte[] buffer){
        List<AlarmClockBean> listAlarmClock = new ArrayList<>();
        int alarmLength = ((buffer[6]&0xff)<<8) + (buffer[7]&0xff);
        // Here the count sits at indexes 6 and 7 and divides by 8: records are 8 bytes apart from
        // index 11, but only the first 5 bytes of each are read.
        int alarmCount = alarmLength/8;
        for (int i = 0; i < alarmCount;i++){
            AlarmClockBean bean = new AlarmClockBean();
            int offset = 8*i;
            bean.setYear(((buffer[11+offset]&0xff)>>2)+2000);
            bean.setMonth(((buffer[11+offset]&0x03)<<2) + ((buffer[12+offset]&0xff)>>6));
            bean.setDay(((buffer[12+offset]&0x3f)>>1));
            bean.setHour(((buffer[12+offset]&0x01)<<4) + ((buffer[13+offset]&0xff)>>4));
            bean.setMinute(((buffer[13+offset]&0x0f)<<2) + ((buffer[14+offset]&0xff)>>6));
            bean.setSerialId((buffer[14+offset]&0x3f) >> 3);
            int report = buffer[15+offset]&0x7f;
            bean.setReport(report);
            listAlarmClock.add(bean);
        }
        return listAlarmClock;
    }
}
