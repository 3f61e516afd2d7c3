/*
 * Builds the command bytes for bind, unbind, factory restore and the settings and alarm requests
 * by passing a CommandID byte, a zero byte and an optional payload to IssuedUtil.getSendByte.
 * Callers send the returned array themselves. Bind, unbind and restore also log to a file through
 * FileWriteUtils. sendOTA is the one method that writes directly, through BleManage's single
 * driver.
 */
package com.brirolor.hf.ble;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.ys.module.log.LogUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.utils.BleUtils;
import com.yscoco.blue.utils.FileWriteUtils;

public class GeneralUtils {

    /**
     * 绑定设备
     */
    public static byte[] bandleDevice(){
        // 组装完整的命令
        UserInfoDTO userInfoDTO = SharePreferenceUser.readShareMember(MyApp.getApplication());
        // Reads the stored user, whose id becomes the bind payload below.
        LogUtils.e("tv_unbandle_device 2222 == " + userInfoDTO.getUsrId());

        byte[] bytes;
        // The payload holds at most the first 8 characters of the user id. For example,
        // "1234567890" gives the bytes of "12345678", and a 5-character id is sent whole. getBytes
        // uses the platform default charset.
        if (userInfoDTO.getUsrId().length() >= 8) {
            bytes = userInfoDTO.getUsrId().substring(0, 8).getBytes();
        } else {
            bytes = userInfoDTO.getUsrId().getBytes();
        }
        LogUtils.e("状态：绑定设备"+ BleUtils.toHexString(bytes));
        FileWriteUtils.initWrite("状态：绑定设备"+BleUtils.toHexString(bytes));
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_BANGLE_DEVICE, (byte)0x00,bytes);
    }

    /**
     * 解绑设备
     */
    public static byte[] unbandleDevice(){
        // 组装完整的命令
        LogUtils.e("状态：解绑设备");
        FileWriteUtils.initWrite("状态：解绑设备");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_UNBANDLE_DEVICE, (byte)0x00);
    }

    /**
     * 恢复出厂设置
     */
    public static byte[] restoreFactory(){
        // 组装完整的命令
        LogUtils.e("状态：恢复出厂设置");
        FileWriteUtils.initWrite("状态：恢复出厂设置");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_RESTORE_FACTORY, (byte)0x00);
    }

    /**
     * 请求设置的信息
     */
    public static byte[] requsetSettingInfo(){
        // 组装完整的命令
        LogUtils.e("状态：请求设置信息");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_DEVICE_SETTING, (byte)0x00);
    }

    /**
     * 请求闹钟的信息
     */
    public static byte[] requsetAlarmClockInfo(){
        // 组装完整的命令
        LogUtils.e("状态：请求闹钟信息");
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_ALARM_CLOCK, (byte)0x00);
    }

    /**
     * 发送OTA升级指令
     */
    public static void sendOTA(){
        // A fixed 4-byte buffer written straight to the two UUIDs below, without IssuedUtil
        // framing.
        byte[] cmdBuf= new byte[]{(byte) 0X64,0x00, 0x00, 0x00};

        BleManage.getInstance().getMySingleDriver().writeData(cmdBuf, "6E40FF01-B5A3-F393-E0A9-E50E24DCCA9E", "6E40FF02-B5A3-F393-E0A9-E50E24DCCA9E");
    }

}
