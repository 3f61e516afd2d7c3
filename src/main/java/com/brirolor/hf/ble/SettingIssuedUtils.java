/*
 * Builds the setting frames sent to the bracelet. Each method packs its values into a payload,
 * often bit-packed or big-endian, and wraps it with IssuedUtil.getSendByte using
 * COMMAND_ID_SETTING_ORDER and one of the KEY_SETTING_ sub-command bytes below. The methods only
 * return the frame; callers such as MsgPushHelper write it. setAutoUpdate alone returns a
 * hand-written frame with the same header layout.
 */
package com.brirolor.hf.ble;

import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.bean.HeartAutoTestBean;
import com.brirolor.hf.ble.bean.NotifyBean;
import com.brirolor.hf.ble.bean.PowerLowerBean;
import com.brirolor.hf.ble.bean.SedentaryRemindBean;
import com.brirolor.hf.ble.utils.AlarmClockUtils;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.utils.StringUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 功能描述: 下发设置命令
 */
public class SettingIssuedUtils {
    public static String FRIMWARE_REVISION;
    /**
     * Sub-command IDs placed in header byte 5; the device tells the settings apart by these
     * values.
     */
    public static final byte KEY_SETTING_SYS_TIME = 1;//系统时间
    public static final byte KEY_SETTING_SET_ALARM_CLOCK = 2;//设置闹钟
    public static final byte KEY_SETTING_SPORT_TARGET = 3;//设置用户每日达成目标
    public static final byte KEY_SETTING_PROFILE = 4;//设置个人设置
    public static final byte KEY_SETTING_SEDENTARY_REMIND = 5;//久座提醒
    public static final byte KEY_SETTING_WEARING_WAY = 6;//设置左右手腕等
    public static final byte KEY_SETTING_NOTIFY_REMIND = 7;//通知提醒
    public static final byte KEY_SETTING_DEVICE_BASIS = 8;//设置节电功能
    public static final byte KEY_SETTING_BASIC_HAND_BRIGHT = 9;//抬腕亮屏模式设置
    public static final byte KEY_SETTING_SWITCH_MATCHING= 10;//启动用户和关闭配对
    public static final byte KEY_SETTING_FIND_BRACELET = 11;//手机找手环命令
    public static final byte KEY_SETTING_SWITCH_PHOTO = 12;//手机启动手环拍照功能
    public static final byte KEY_SETTING_SWITCH_HEART = 13;//心率开启与关闭控制命令
    public static final byte KEY_SETTING_SWITCH_BLOOD_PRESSURE = 14;//血压开启与关闭控制命令
    public static final byte KEY_SETTING_BASIC_SLEEP_MONITORING = 15;//睡眠开关
    public static final byte KEY_SETTING_SWITCH_ANDROD_CALL = 17;//设置来电
    public static final byte KEY_SETTING_SWITCH_ANDROID_CONTENT = 18;//信息提醒
    public static final byte KEY_SETTING_SET_WEATHER = 19;//设置天气
    public static final byte KEY_SETTING_SET_SPORT_MODEL = 20;//设置运动模式
    public static final byte KEY_SETTING_BASIC_DISTURB_MODE = 20;//勿扰模式
    public static final byte KEY_SETTING_SET_LANGUAGE = 21;//设置语言
    public static final byte KEY_SETTING_SET_HEART_AUTO = 22;//心率自动测量设置
    /**
     * 设置系统时钟命令
     * @return
     */
    public static final byte[] settingSysTime() {
         LogUtils.e("状态：设置系统时钟");
        // Calendar.MONTH counts from 0, hence the +1 on the month.
        Calendar calendar = Calendar.getInstance();
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        byte[] data = new byte[4];
        // Packs the current time into 32 bits: year minus 2000 (6 bits, so 2000-2063), month 4,
        // day 5, hour 5, minute 6, second 6. Parts are added rather than ORed, so an out-of-range
        // part spills into its neighbour.
        data[0] = (byte) (((year -2000)  << 2) + ((month & 0xff) >> 2)); // 年 + 月的高两位
        data[1] = (byte) (((month & 0x03) << 6) + (day << 1) + (hour >> 4)); //月的低两位 + 日（5）+ 小时的最高一位
        // Worked example for 13:45:30: byte 2 is (13 << 4) + (45 >> 2) = 208 + 11 = 0xDB, and byte
        // 3 is ((45 & 3) << 6) + 30 = 64 + 30 = 0x5E.
        data[2] = (byte) (((hour & 0x0f) << 4) + (minute >> 2)); // 小时的低四位 + 分的高四位
        data[3] = (byte) (((minute & 0x03) << 6) + second); // 分剩下两位 + 秒(6)
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SYS_TIME, data);
    }

    /**
     * 设置闹钟
     * @return
     */
    public static final byte[] settingAlarmClock(List<AlarmClockBean> list) {
        // A null or empty list sends the header-only frame with payload length 0.
        if(null== list || list.size() == 0){
            return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SET_ALARM_CLOCK);
        }
        // Five bytes per alarm, in list order.
        int allSize = list.size() * 5;
        byte[] data = new byte[allSize];
        for (int i =0 ;i < list.size() ;i++){
            AlarmClockBean bean =  list.get(i);
            int index = i *5;
            // Date and time use the same bit layout as settingSysTime, with the month masked to
            // four bits first.
            data[index] = (byte) (((bean.getYear() - 2000) << 2) + ((bean.getMonth() & 0x0f) >> 2)); // 年 + 月的高两位
            data[index +1] = (byte) (((bean.getMonth() & 0x03) << 6) + (bean.getDay() << 1) + (bean.getHour() >> 4)); //月的低两位 + 日（5）+ 小时的最高一位
            data[index +2] = (byte) (((bean.getHour() & 0x0f) << 4) + (bean.getMinute() >> 2)); // 小时的低四位 + 分的高四位
            // Minute low bits take bits 6-7 and getSerialId goes into bits 3-5, so an id above 7
            // overflows into the minute bits; bits 0-2 stay zero.
            data[index+3] = (byte) (((bean.getMinute() & 0x03) << 6) + (bean.getSerialId() << 3)); // 分剩下两位 + id(3)
            data[index+4] = (byte) bean.getReport();//重复数和上一次闹钟的状态
        }
        // Decodes the freshly packed bytes back into beans only to log them; the frame is built
        // from data regardless.
        Iterator iterator = AlarmClockUtils.parsingAlarmClockForZero(data).iterator();
        while (iterator.hasNext()){
            LogUtils.e("状态：下发的闹钟数据:"+((AlarmClockBean) iterator.next()).toString());
        }
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SET_ALARM_CLOCK, data);
    }

    /**
     * 目标设置
     * @param stepTarget
     * @return
     */
    public static final byte[] setSportTarget(int stepTarget) {
        LogUtils.e("状态：设置用户每日计步完成目标"+stepTarget);
        byte[] data = new byte[4];
        // Big-endian 32-bit target: 10000 (0x2710) becomes 00 00 27 10.
        data[0] = (byte) ((stepTarget & 0xff000000) >> 24);
        data[1] = (byte) ((stepTarget & 0xff0000) >> 16);
        data[2] = (byte) ((stepTarget & 0xff00) >> 8);
        data[3] = (byte) (stepTarget & 0xff);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SPORT_TARGET, data);
    }

    /**
     * 个人信息设置
     * @param userInfoDTO
     * @return
     */
    public static final byte[] setProfile(UserInfoDTO userInfoDTO) {
        // A null user falls back to a fresh UserInfoDTO, whose fields feed the same path.
        if(null == userInfoDTO){
            userInfoDTO = new UserInfoDTO();
        }
        LogUtils.e("状态：设置用户基本信息"+userInfoDTO.toString());
        // Gender is 1 unless a non-empty value other than "BOY" is set, so an empty gender also
        // sends 1.
        int gender = 1;
        if((!StringUtils.isEmpty(userInfoDTO.getGender())) && (!userInfoDTO.getGender().equals("BOY"))){
           gender = 0;
        }
        // Age is derived from the birthday through DateUtils.getAge and parsed as an int.
        int iAge = Integer.valueOf(DateUtils.getAge(userInfoDTO.getBirthday()));
        return setProfile(gender,iAge,userInfoDTO.getHeight().intValue(),userInfoDTO.getWeight().intValue());
    }

    /**
     * 设置个人信息
     * @param gender
     * @param age
     * @param height
     * @param weight
     * @return
     */
    public static final byte[] setProfile(int gender, int age, int height, int weight) {
        byte[] data = new byte[4];
        // Bit layout: gender in bit 7 and age in 7 bits (0-127), height in 9 bits (0-511), weight
        // in 10 bits (0-1023), with the low five bits of the last byte zero.
        data[0] = (byte) ((gender << 7) + age);
        data[1] = (byte) (height >> 1);
        // Worked example for gender 1, age 30, height 175, weight 70: 0x9E, 0x57 (175 >> 1), 0x88
        // ((1 << 7) + (70 >> 3)), 0xC0 ((70 & 7) << 5).
        data[2] = (byte) (((height & 0x01) << 7) + (weight >> 3));//身高最低一位 + 体重的高七位
        data[3] = (byte) ((weight & 0x07) << 5);//后三位体重
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_PROFILE, data);
    }
    /**
     * 设置久坐提醒
     * @param sedentaryRemindBean
     * @return
     */
    public static final byte[] settingSedentaryRemind(SedentaryRemindBean sedentaryRemindBean) {
        LogUtils.e("状态：：久坐提醒"+sedentaryRemindBean.toString());
        byte[] data = new byte[8];
        data[0] = (byte) sedentaryRemindBean.getLunchBreak();
        data[1] = (byte) sedentaryRemindBean.getSwitchCtr();
        // Threshold goes out as a big-endian 16-bit value.
        data[2] = (byte) (sedentaryRemindBean.getThreshold() >>8); //阀值高位
        data[3] = (byte) (sedentaryRemindBean.getThreshold() & 0xff); //阀值低位
        // The interval is sent in 15-unit steps offset by 2: 30 gives 0 and 60 gives 2.
        data[4] = (byte) ((sedentaryRemindBean.getTime() / 15) -2);
        data[5] = (byte) sedentaryRemindBean.getStartTime();
        data[6] = (byte) sedentaryRemindBean.getEndTime();
        data[7] =( byte) sedentaryRemindBean.getRepeat();

        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SEDENTARY_REMIND, data);
    }

    /**
     * 设置手环佩戴方式
     * @param isLeftHand
     * @return
     */
    public static final byte[] setWearingWay(boolean isLeftHand) {
        LogUtils.e("状态：设置左右手佩戴");
        byte[] data = new byte[1];
        // Left hand is sent as 1, right as 2 (never 0).
        data[0] = (byte) (isLeftHand ? 1 : 2);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_WEARING_WAY, data);
    }
    /**
     * 设置提醒通知开关
     * @param notifyBean
     * @return
     */
    public static final byte[] settingNotify(NotifyBean notifyBean) {
        LogUtils.e("状态：提醒通知开关等设置"+notifyBean.toString());
        // One byte per switch; the order of the assignments below is the order the device reads
        // them in.
        byte[] data = new byte[11];
        data[0] = (byte) notifyBean.getTelNotify();//来电开关
        data[1] = (byte) notifyBean.getSmsNotify();//短信开关
        data[2] = (byte) notifyBean.getWechatNotify();//微信开关
        data[3] = (byte) notifyBean.getQqNotify();//qq开关
        data[4] = (byte) notifyBean.getFacebookNotify();//facebook开关
        data[5] = (byte) notifyBean.getTwitterNotify();//Twitter开关
        data[6] = (byte) notifyBean.getSkypeNotify();//skype开关
        data[7] = (byte) notifyBean.getLineNotify();//Line开关
        data[8] = (byte) notifyBean.getWhatsappNotify();//Whatsapp开关
        data[9] = (byte) notifyBean.getKakaoTalkNotify();//KakaoTalk开关
        data[10] = (byte) notifyBean.getInstagramNotify();//Instagram开关
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_NOTIFY_REMIND, data);
    }

    /**
     * 设置节电功能
     * @param isPowerSaving
     * @return
     */
    public static final byte[] settingDeviceBasis(boolean isPowerSaving){
        LogUtils.e("状态：设置节电"+isPowerSaving);
        byte[] data = new byte[1];
        data[0] = (byte) (isPowerSaving ? 1 : 0);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_DEVICE_BASIS, data);
    }
    /**
     * 设置抬腕亮屏功能
     * @param bean
     * @return
     */
    public static final byte[] settingDeviceBasisHandBriht(PowerLowerBean bean){
        LogUtils.e("状态：抬腕亮屏"+bean.toString());
        byte[] data = new byte[5];
        // Start and end are minutes since midnight, each sent big-endian in two bytes: 22:30 is
        // 1350 = 0x0546, giving 05 46.
        int startTime = bean.getStartHour() * 60 + bean.getStartMinute();
        int endTime = bean.getEndHour() * 60 + bean.getEndMinute();
        data[0] = (byte) bean.getPowerSwitch();
        data[1] = (byte) (startTime >> 8);
        data[2] = (byte) (startTime & 0xff);
        data[3] = (byte) (endTime >> 8);
        data[4] = (byte) (endTime & 0xff);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_BASIC_HAND_BRIGHT, data);
    }
    /**
     * 启动和关闭配对
     * @param switchMatch
     * @return
     */
    public static final byte[] setMatching(boolean switchMatch){
        LogUtils.e("状态：启动和关闭配对" + switchMatch);
        byte[] data = new byte[1];
        // On is 2 and off is 1 here, unlike the 1/0 used by the switch commands below.
        data[0]  = (byte) (switchMatch ? 2 : 1);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SWITCH_MATCHING, data);
    }

    /**
     * 手机找手环
     * @param switchMatch
     * @return
     */
    public static final byte[] findBracelet(boolean switchMatch){
        LogUtils.e("状态：手机找手环命令" + switchMatch);
        byte[] data = new byte[1];
        data[0]  = (byte) (switchMatch ? 1 : 0);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_FIND_BRACELET, data);
    }

    /**
     * 手机启动手环拍照功能
     * @param switchMatch
     * @return
     */
    public static final byte[] switchPhoto(boolean switchMatch){
        LogUtils.e("状态：手机启动手环拍照功能" + switchMatch);
        byte[] data = new byte[1];
        data[0]  = (byte) (switchMatch ? 1 : 0);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SWITCH_PHOTO, data);
    }

    /**
     * 心率开启与关闭控制命令
     * @param switchMatch
     * @return
     */
    public static final byte[] switchHeart(boolean switchMatch){
        LogUtils.e("状态：心率开启与关闭控制命令" + switchMatch);
        byte[] data = new byte[1];
        data[0]  = (byte) (switchMatch ? 1 : 0);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SWITCH_HEART, data);
    }

    /**
     * 血压开启与关闭控制命令
     * @param switchMatch
     * @return
     */
    public static final byte[] switchBloodPressure(boolean switchMatch){
        LogUtils.e("状态：血压开启与关闭控制命令" + switchMatch);
        byte[] data = new byte[1];
        data[0]  = (byte) (switchMatch ? 1 : 0);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SWITCH_BLOOD_PRESSURE, data);
    }

    /**
     * 设置睡眠时间段命令
     * @param bean
     * @return
     */
    public static final byte[] settingSleepNonitring(PowerLowerBean bean){
        LogUtils.e("状态：睡眠开关"+bean.toString());
        byte[] data = new byte[5];
        // Same five-byte layout as the raise-to-wake and do-not-disturb frames: switch byte, then
        // start and end minutes.
        int startTime = bean.getStartHour() * 60 + bean.getStartMinute();
        int endTime = bean.getEndHour() * 60 + bean.getEndMinute();
        data[0] = (byte) bean.getPowerSwitch();
        data[1] = (byte) (startTime >> 8);
        data[2] = (byte) (startTime & 0xff);
        data[3] = (byte) (endTime >> 8);
        data[4] = (byte) (endTime & 0xff);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_BASIC_SLEEP_MONITORING, data);
    }

    /**
     * 安卓手机来电推送
     * @param content
     * @return
     */
    public static final byte[] androidCall(String content){
        LogUtils.e("状态：安卓手机来电推送:"+content);
        byte[] data ;
        try {
            // Payload is 0x01, a zero byte, then the caller's name in UTF-8, with no length cap. A
            // null name throws inside the try and yields the header-only frame.
            byte[] contentBytes = content.getBytes("UTF-8");
            int len = 2+contentBytes.length;
            data = new byte[len];//来电操作
            data[0] = 0x1;
            data[1] = 0x00; //备用
            for (int i = 0; i < contentBytes.length; i++) {
                data[2 + i] = contentBytes[i];
            }
            return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SWITCH_ANDROD_CALL, data);
        }catch (Exception e){
            return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SWITCH_ANDROD_CALL);
        }

    }
    /**
     * 安卓手机消息推送
     * @param type
     * @param content
     * @return
     */
    public static final byte[] messagePush(int type, String content){
        LogUtils.e("状态：安卓手机消息推销"+type + ":" +content);
        try {
            byte[] contentBytes = content.getBytes("UTF-8");
            // Content longer than 196 bytes is passed through Utils.subBytes with a 196-byte
            // limit.
            if(contentBytes.length > 196)
                contentBytes = Utils.subBytes(contentBytes,0,0,196);
            LogUtils.e("messagePush contentBytes ==== "+contentBytes.length);
            // Byte 0 is the type code (1 for SMS, other values from MsgPushHelper's app mapping).
            // Bytes 1-2 are left at their array default of zero, and the text starts at byte 3.
            int len = 3+contentBytes.length;
            byte[] data = new byte[len];//消息操作
            data[0] = (byte) type;
            for (int i = 0; i < contentBytes.length; i++) {
                data[3 + i] = contentBytes[i];
            }
            return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SWITCH_ANDROID_CONTENT, data);
        }catch (Exception e){
            return  IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_SWITCH_ANDROID_CONTENT);
        }
    }

    /**
     * 勿扰模式
     * @param bean
     * @return
     */
    public static final byte[] settingDisturbMode(PowerLowerBean bean){
        LogUtils.e("状态：勿扰开关"+bean.toString());
        byte[] data = new byte[5];
        int startTime = bean.getStartHour() * 60 + bean.getStartMinute();
        int endTime = bean.getEndHour() * 60 + bean.getEndMinute();
        data[0] = (byte) bean.getPowerSwitch();
        data[1] = (byte) (startTime >> 8);
        data[2] = (byte) (startTime & 0xff);
        data[3] = (byte) (endTime >> 8);
        data[4] = (byte) (endTime & 0xff);
        // KEY_SETTING_BASIC_DISTURB_MODE has the same value, 20, as KEY_SETTING_SET_SPORT_MODEL.
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER, KEY_SETTING_BASIC_DISTURB_MODE, data);
    }

    /**
     * 设置语言
     * @param isLang
     * @return
     */
    public static final byte[]  setLanguage(boolean isLang){
        LogUtils.e("状态：语言设置" + isLang);
        byte [] data = new byte[1];
        // True sends 0 and false sends 1.
        data[0] = (byte) (isLang ? 0 : 1);
        return  IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER,KEY_SETTING_SET_LANGUAGE,data);
    }

    /**
     * 自动监测
     * @param bean
     * @return
     */
    public static final byte[] setHeartAuto(HeartAutoTestBean bean ){
        LogUtils.e("状态：心率自动测量" +bean.toString());
        byte [] data = new byte[8];
        // Payload: switch, sleep flag, big-endian 16-bit cycle, then start and end as big-endian
        // minutes since midnight.
        data[0] = (byte) bean.getPowerSwitch();
        data[1] = (byte) bean.getHeartSleep();
        data[2] = (byte) (bean.getCycle() >> 8);
        data[3] = (byte) (bean.getCycle() &0xff);
        int startTime = bean.getStartHour() * 60 + bean.getStartMinute();
        int endTime = bean.getEndHour() * 60 + bean.getEndMinute();
        data[4] = (byte) (startTime >> 8);
        data[5] = (byte) (startTime &0xff);
        data[6] = (byte) (endTime >> 8);
        data[7] = (byte) (endTime &0xff);
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SETTING_ORDER,KEY_SETTING_SET_HEART_AUTO,data);
    }


    /**
     * 开启自动升级
     * @param isOpen
     */
    public static  byte[] setAutoUpdate(boolean isOpen){
        // These bytes match what getSendByte would build for command 5, sub-command 6 and a
        // one-byte payload (total length 6 = 1 + 5). Because version 0x01 is written literally,
        // changes to PROTOCOL_VERSION do not reach this frame.
        return new byte[]{(byte) 0xdf,  0x00,  0x06, (byte) 0x05, 0x01, 0x06, 0x00, 0x01, (byte) (isOpen ? 0x1: 0x00)};
    }
}
