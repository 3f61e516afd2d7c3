/*
 * Checks and decodes a settings packet read from the device. Bytes 10–13 must match bytes 8–11 of
 * the profile that SettingIssuedUtils.setProfile builds from the stored member; on a mismatch it
 * returns false and leaves BleDataUtils untouched. On a match it decodes fixed offsets into beans
 * and flags held in BleDataUtils static fields. It then calls BleDataUtils.setSettingUpdate.
 */
package com.brirolor.hf.ble.utils;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.HeartAutoTestBean;
import com.brirolor.hf.ble.bean.NotifyBean;
import com.brirolor.hf.ble.bean.PowerLowerBean;
import com.brirolor.hf.ble.bean.SedentaryRemindBean;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.ys.module.log.LogUtils;

public class UserInfoAndRemindUtils {
    /**
     * value1 must hold at least 72 bytes (indices up to 71), or an ArrayIndexOutOfBoundsException
     * is thrown partway through, after some beans may already be replaced.
     */
    public static boolean parsingUseInfoAndRemind(byte[] value1) {
// 校验用户信息，并保存运动目标、久坐、消息提醒、睡眠、翻腕亮屏、心率自动测量和勿扰模式设置
        StringBuffer sb = new StringBuffer();
        for (byte b : value1) {
            // trim strips the space the format adds, so the logged hex has no separators; for
            // example {0x0A, 0xFF} logs as "0AFF".
            sb.append(String.format("%02X ", b).trim());
        }
        LogUtils.e("blue用户信息：" + sb.toString());
        byte[] profile = SettingIssuedUtils.setProfile(SharePreferenceUser.readShareMember(MyApp.getApplication()));
        // This check runs before any static field is written, so a rejected packet changes no
        // shared state.
        if (profile[8] != value1[10]
                || profile[9] != value1[11]
                || profile[10] != value1[12]
                || profile[11] != value1[13]) {
            LogUtils.e("parsingUseInfoAndRemind: 个人信息错误");
            return false;
        }
        LogUtils.e("parsingUseInfoAndRemind: 个人信息正确");
        // Bytes 15–18 form a big-endian 32-bit goal, for example 00 00 27 10 gives 10000. A set
        // top bit makes it negative. The value is only logged.
        int tar = (value1[15] & 0xff) << 24
                | (value1[16] & 0xff) << 16
                | (value1[17] & 0xff) << 8
                | (value1[18] & 0xff);
        LogUtils.e("目标值" + tar);

        // 久坐信息
        SedentaryRemindBean remindBean = new SedentaryRemindBean();
        // 午休时间开关
        LogUtils.e("久坐信息 time byte == " + (value1[24] & 0xFF));
        LogUtils.e("久坐信息 time == " + (((value1[24] & 0xFF) + 2) * 15));
        remindBean.setLunchBreak((value1[20] & 0xff));
        remindBean.setSwitchCtr((value1[21] & 0xff));
        remindBean.setThreshold(((value1[22] & 0xff) << 8) + (value1[23] & 0xff));
        // The time byte counts 15-minute steps offset by 2, so byte 2 gives (2+2)*15 = 60. The
        // range is 30 to 3855.
        remindBean.setTime(((value1[24] & 0xFF) + 2) * 15);
        remindBean.setStartTime((value1[25] & 0xff));
        remindBean.setEndTime((value1[26] & 0xff));
        // The & 0x7f mask keeps only the low seven bits, so bit 7 never reaches the repeat value.
        remindBean.setRepeat((value1[27] & 0x7f));
        // This replaces the shared bean outright rather than updating the old instance.
        BleDataUtils.remindBean = remindBean;
        LogUtils.e("久坐信息" + BleDataUtils.remindBean.toString());
        // 消息提醒

        NotifyBean notifyBean = new NotifyBean();
        notifyBean.setTelNotify((value1[29] & 0xff));

        notifyBean.setSmsNotify((value1[30] & 0xff));
        notifyBean.setWechatNotify((value1[31] & 0xff));
        notifyBean.setQqNotify((value1[32] & 0xff));
        notifyBean.setFacebookNotify((value1[33] & 0xff));
        notifyBean.setTwitterNotify((value1[34] & 0xff));

        notifyBean.setSkypeNotify((value1[35] & 0xff));
        notifyBean.setLineNotify((value1[36] & 0xff));
        notifyBean.setWhatsappNotify((value1[37] & 0xff));
        notifyBean.setKakaoTalkNotify((value1[38] & 0xff));
        notifyBean.setInstagramNotify((value1[39] & 0xff));
        BleDataUtils.notifyBean = notifyBean;
        LogUtils.e("消息提醒" + BleDataUtils.notifyBean.toString());
        // 睡眠监测

        PowerLowerBean sleepNonitringBean = new PowerLowerBean();
        sleepNonitringBean.setPowerSwitch((value1[41] & 0xff));
        // Start and end are big-endian minutes of the day; 0x01 0x68 = 360 gives hour 6, minute 0.
        // Values above 1439 are not wrapped, so the hour can exceed 23.
        int startTime = ((value1[42] & 0xff) << 8) + (value1[43] & 0xff);
        sleepNonitringBean.setStartHour((startTime / 60));
        sleepNonitringBean.setStartMinute((startTime % 60));

        int endTime = ((value1[44] & 0xff) << 8) + (value1[45] & 0xff);
        sleepNonitringBean.setEndHour((endTime / 60));
        sleepNonitringBean.setEndMinute((endTime % 60));

        // Byte 46 is only logged; the sleep switch comes from byte 41.
        LogUtils.e("睡眠开关 is on" + (value1[46] & 0xff));
        BleDataUtils.sleepNonitringBean = sleepNonitringBean;
        LogUtils.e("睡眠开关" + BleDataUtils.sleepNonitringBean.toString());

        // Each flag tests one bit, and the sense differs. isLeft is true when bit 1 is clear,
        // isAndroid when bit 1 is set, isEnglish when bit 0 is clear, and isVibration when bit 0
        // is set.
        BleDataUtils.isLeft = ((value1[47] & 0x2) == 2) ? false : true;
        BleDataUtils.isAndroid = ((value1[48] & 0x2) == 2) ? true : false;
        BleDataUtils.isEnglish = ((value1[49] & 0x1) == 1) ? false : true;
        BleDataUtils.isVibration = ((value1[50] & 0x1) == 1) ? true : false;

        LogUtils.e("左右手：" + BleDataUtils.isLeft + "是否安卓：" + BleDataUtils.isAndroid + "是否英文：" + BleDataUtils.isEnglish + "是否节电：" + BleDataUtils.isVibration);

        //翻腕亮屏

        PowerLowerBean handBrightBean = new PowerLowerBean();
        handBrightBean.setPowerSwitch((value1[52] & 0xff));
        int startTime2 = ((value1[53] & 0xff) << 8) + (value1[54] & 0xff);
        handBrightBean.setStartHour((startTime2 / 60));
        handBrightBean.setStartMinute((startTime2 % 60));

        int endTime2 = ((value1[55] & 0xff) << 8) + (value1[56] & 0xff);
        handBrightBean.setEndHour((endTime2 / 60));
        handBrightBean.setEndMinute((endTime2 % 60));
        BleDataUtils.handBrightBean = handBrightBean;
        LogUtils.e("翻腕亮屏" + BleDataUtils.handBrightBean.toString());

        //心率自动测量

        HeartAutoTestBean autoBean = new HeartAutoTestBean();
        autoBean.setPowerSwitch((value1[58] & 0xff));
        autoBean.setHeartSleep((value1[59] & 0xff));

        // The cycle is stored as the raw big-endian 16-bit value, with no unit conversion.
        int cycle = ((value1[60] & 0xff) << 8) + (value1[61] & 0xff);
        autoBean.setCycle(cycle);

        int startTime3 = ((value1[62] & 0xff) << 8) + (value1[63] & 0xff);
        autoBean.setStartHour((startTime3 / 60));
        autoBean.setStartMinute((startTime3 % 60));

        int endTime3 = ((value1[64] & 0xff) << 8) + (value1[65] & 0xff);
        autoBean.setEndHour((endTime3 / 60));
        autoBean.setEndMinute((endTime3 % 60));

        BleDataUtils.autoBean = autoBean;
        LogUtils.e("心率自动测量" + BleDataUtils.autoBean.toString());

        //勿扰模式
        PowerLowerBean DisturbModeBean = new PowerLowerBean();
        DisturbModeBean.setPowerSwitch((value1[67] & 0xff));
        int startTime4 = ((value1[68] & 0xff) << 8) + (value1[69] & 0xff);
        DisturbModeBean.setStartHour((startTime4 / 60));
        DisturbModeBean.setStartMinute((startTime4 % 60));

        int endTime4 = ((value1[70] & 0xff) << 8) + (value1[71] & 0xff);
        DisturbModeBean.setEndHour((endTime4 / 60));
        DisturbModeBean.setEndMinute((endTime4 % 60));
        BleDataUtils.DisturbModeBean = DisturbModeBean;

        LogUtils.e("勿扰模式" + BleDataUtils.DisturbModeBean.toString());
        // This is called only after every bean and flag above has been assigned.
        BleDataUtils.setSettingUpdate();
        return true;
    }
}
