/*
 * Builds outgoing BLE frames: an eight-byte header (ACK_HEADER, big-endian total length, command
 * ID, PROTOCOL_VERSION, sub-command ID, big-endian payload length) followed by the payload bytes.
 * The builders in SettingIssuedUtils wrap their payloads through these two methods.
 */
package com.brirolor.hf.ble;

/**
 * 功能描述: ack 头部和版本号
 */
public class IssuedUtil {
    public static final byte ACK_HEADER = (byte)0xDF;//ACK头部
    public static final byte ACK_RESPONSE_HEADER = (byte)-3; //ACK回复头部
    /**
     * Not final, so changing it alters byte 4 of every frame built afterwards.
     */
    public static  byte PROTOCOL_VERSION = 0x01;//协议版本号
    /**
     * 获取发送到蓝牙数据
     * @param commandID  命令ID
     * @param sonID 设置的子命令ID
     * @param data  数据包
     * @return
     */
    public static final byte[] getSendByte(byte commandID,byte sonID,byte[] data){
        // The eight header bytes come before the payload, so the array is payload length plus 8.
        byte[] sendBytes = new byte[8 + data.length];
        sendBytes[0] = ACK_HEADER;
        // Total length counts the five bytes from command ID through payload length, plus the
        // payload. A 3-byte payload gives 00 08 here, 00 03 at bytes 6-7 and an 11-byte frame.
        sendBytes[1] = (byte) ((data.length + 5) >> 8);//包总长度
        sendBytes[2] = (byte) ((data.length + 5) & 0xff);//包总长度

        sendBytes[3] = commandID;
        sendBytes[4] = PROTOCOL_VERSION;
        sendBytes[5] = sonID;
        sendBytes[6] = (byte) (data.length >> 8);
        sendBytes[7] = (byte) (data.length & 0xff);
        for (int i = 0; i < data.length; i++) {
            sendBytes[8 + i] = data[i];
        }
        return sendBytes;
    }

    /**
     * 获取发送到蓝牙数据
     * @param commandID  命令ID
     * @param sonID 设置的子命令ID
     * @return
     */
    public static final byte[] getSendByte(byte commandID,byte sonID){
        byte[] sendBytes = new byte[8];
        sendBytes[0] = ACK_HEADER;
        // Java masks an int shift count to its low five bits, so this shifts by 31 and yields 0.
        // This header-only frame therefore always carries total length 5 and payload length 0.
        sendBytes[1] = (byte) (5  >> 255);//包总长度
        sendBytes[2] = (byte) (5 & 0xff);//包总长度

        sendBytes[3] = commandID;
        sendBytes[4] = PROTOCOL_VERSION;
        sendBytes[5] = sonID;
        sendBytes[6] = (byte) (0  >> 8);
        sendBytes[7] = (byte) (0 & 0xff);
        return sendBytes;
    }
}
