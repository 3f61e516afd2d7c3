/*
 * Device control codes as typed values, with a lookup from the numeric code that falls back to
 * DEVICE_UNKNOW.
 */
package com.brirolor.hf.ble.enums;

public enum  DeviceContro {
    DEVICE_UNKNOW,
    DEVICE_FIND_TEL,         //寻找手机
    DEVICE_TAKE_PHOTO,       //拍照
    DEVICE_OPEN_PHOTO,       //打开相机
    DEVICE_CLOSE_PHOTO,      //关闭相机
    DEVICE_CLOSR_HEART_TEST,//关闭心率测试
    DEVICE_CLOSE_BLOOD_TEST,//关闭血压测试


    ;
    /**
     * Codes 0x01 to 0x06 have named values, and anything else returns DEVICE_UNKNOW. Callers pass
     * data&0xff, so a byte 0x85 arrives as 133 and maps to DEVICE_UNKNOW.
     */
    public static DeviceContro getDeviceContro(int id){
        switch (id){
            case 0x01:
                return DEVICE_FIND_TEL;
            case 0x02:
                return DEVICE_TAKE_PHOTO;
            case 0x03:
                return DEVICE_OPEN_PHOTO;
            case 0x04:
                return DEVICE_CLOSE_PHOTO;
            case 0x05:
                return DEVICE_CLOSR_HEART_TEST;
            case 0x06:
                return DEVICE_CLOSE_BLOOD_TEST;
            default:
                return DEVICE_UNKNOW;
        }
    }
}
