/*
 * Typed setting acknowledgements, with a lookup that turns the numeric setting id from an
 * acknowledgement into one of them. BleDataUtils.setSettingSuccess passes data&0xff here and hands
 * the result, together with the success flag, to every registered BleInfoCallback. Because
 * listeners only receive the enum value, an id missing from the lookup reaches them as
 * SUCCESS_UNKONW.
 */
package com.brirolor.hf.ble.enums;

public enum SettingSuccess {
    SUCCESS_KEY_SETTING_SYS_TIME,//设置同步系统时间

    SUCCESS_KEY_SETTING_SET_ALARM_CLOCK,//设置闹钟
    SUCCESS_KEY_SETTING_SPORT_TARGET,//设置运动目标
    SUCCESS_KEY_SETTING_PROFILE,//设置用户信息
    SUCCESS_KEY_SETTING_SEDENTARY_REMIND,//久坐提醒
    SUCCESS_KEY_SETTING_WEARING_WAY,//佩戴方式
    SUCCESS_KEY_SETTING_NOTIFY_REMIND,//通知提醒
    SUCCESS_KEY_SETTING_DEVICE_BASIS,// 设置设备基础
    SUCCESS_KEY_SETTING_BASIC_HAND_BRIGHT,//抬手亮屏
    SUCCESS_KEY_SETTING_SWITCH_MATCHING,//是否开启配对
    SUCCESS_KEY_SETTING_FIND_BRACELET,//找手环命令
    SUCCESS_KEY_SETTING_SWITCH_PHOTO,//手机启动手环拍照功能
    SUCCESS_KEY_SETTING_SWITCH_HEART,//心率开启与关闭控制
    SUCCESS_KEY_SETTING_SWITCH_BLOOD_PRESSURE,//血压开启与关闭命令
    SUCCESS_KEY_SETTING_BASIC_SLEEP_MONITORING,//睡眠开关设置
    SUCCESS_KEY_SETTING_SWITCH_ANDROD_CALL,//安卓手机来电推送开关
    SUCCESS_KEY_SETTING_SWITCH_ANDROID_CONTENT,//安卓手机消息推销（来电、短信、微信、QQ通知）
    SUCCESS_KEY_SETTING_BASIC_DISTURB_MODE,//勿扰模式开关

    SUCCESS_KEY_SETTING_SET_LANGUAGE,//设置语言
    SUCCESS_KEY_SETTING_SET_HEART_AUTO,//心率自动测量
    SUCCESS_UNKONW

    ;

    /**
     * Ids 0x01 to 0x0F map in order to the first fifteen constants. After that, 0x11, 0x12 and
     * 0x14 to 0x16 have cases, while 0x10, 0x13, zero and anything above 0x16 return
     * SUCCESS_UNKONW. This mapping is kept apart from the SettingIssuedUtils constants that
     * setSettingSuccess switches on, so a new setting id needs a case in both places to be both
     * handled and typed.
     */
    public static SettingSuccess getSettingSuccess(int id){
        switch (id){
            case 0x01:
                return SUCCESS_KEY_SETTING_SYS_TIME;
            case 0x02:
                return SUCCESS_KEY_SETTING_SET_ALARM_CLOCK;
            case 0x03:
                return SUCCESS_KEY_SETTING_SPORT_TARGET;
            case 0x04:
                return SUCCESS_KEY_SETTING_PROFILE;
            case 0x05:
                return SUCCESS_KEY_SETTING_SEDENTARY_REMIND;
            case 0x06:
                return SUCCESS_KEY_SETTING_WEARING_WAY;
            case 0x07:
                return SUCCESS_KEY_SETTING_NOTIFY_REMIND;
            case 0x08:
                return SUCCESS_KEY_SETTING_DEVICE_BASIS;
            case 0x09:
                return SUCCESS_KEY_SETTING_BASIC_HAND_BRIGHT;
            case 0x0A:
                return SUCCESS_KEY_SETTING_SWITCH_MATCHING;
            case 0x0B:
                return SUCCESS_KEY_SETTING_FIND_BRACELET;
            case 0x0C:
                return SUCCESS_KEY_SETTING_SWITCH_PHOTO;
            case 0x0D:
                return SUCCESS_KEY_SETTING_SWITCH_HEART;
            case 0x0E:
                return SUCCESS_KEY_SETTING_SWITCH_BLOOD_PRESSURE;
            case 0x0F:
                return SUCCESS_KEY_SETTING_BASIC_SLEEP_MONITORING;
            // The numbering skips 0x10 here, so a 0x10 acknowledgement is reported as
            // SUCCESS_UNKONW.
            case 0x11:
                return SUCCESS_KEY_SETTING_SWITCH_ANDROD_CALL;
            case 0x12:
                return SUCCESS_KEY_SETTING_SWITCH_ANDROID_CONTENT;
            case 0x14:
                return SUCCESS_KEY_SETTING_BASIC_DISTURB_MODE;
            case 0x15:
                return SUCCESS_KEY_SETTING_SET_LANGUAGE;
            case 0x16:
                return SUCCESS_KEY_SETTING_SET_HEART_AUTO;
            // Any unmatched id, including negative values, ends up here rather than throwing.
            default:
                return SUCCESS_UNKONW;
        }
    }
}
