/*
 * Command id bytes passed as the first argument of IssuedUtil.getSendByte when device commands are
 * built, as GeneralUtils does for bind, unbind, factory restore, settings and alarm requests. The
 * fields are public static but not final, so any code can reassign them at run time.
 */
package com.brirolor.hf.ble;

/**
 * The values run from 0x01 to 0x0d with no gaps, one field per value.
 */
public class CommandID {
    /**
     * OTA
     */
    public static byte COMMAND_ID_OTA                    =0x01;
    /**
     * 设置指令
     */
    public static byte COMMAND_ID_SETTING_ORDER          =0x02;
    /**
     * 绑定设备指令
     */
    public static byte COMMAND_ID_BANGLE_DEVICE          =0x03;
    /**
     * 解绑设备指令
     */
    public static byte COMMAND_ID_UNBANDLE_DEVICE        =0x04;
    /**
     * 获取运动信息
     */
    public static byte COMMAND_ID_SPORT_INFO             =0x05;
    /**
     * 重置设备
     */
    public static byte COMMAND_ID_RESET_DEVICE           =0x06;
    /**
     * 工厂测试 复位
     */
    public static byte COMMAND_ID_FACTORY_TEST           =0x07;
    /**
     * 闹钟
     */
    public static byte COMMAND_ID_ALARM_CLOCK          =0x08;
    /**
     * 设置状态
     */
    public static byte COMMAND_ID_DEVICE_SETTING         =0x09;
    /**
     * 读取flash存储的数据
     */
    public static byte COMMAND_ID_FLASH_READ  = (byte) 0x0a;
    /**
     * 设备测试
     */
    public static byte COMMAND_ID_DEVICE_TEST  = (byte) 0x0b;
    /**
     * 状态控制
     */
    public static byte COMMAND_ID_DEVICE_CONTROL  = (byte) 0x0c;
    /**
     * 恢复出厂设置
     */
    public static byte COMMAND_ID_RESTORE_FACTORY  = (byte) 0x0d;
}
