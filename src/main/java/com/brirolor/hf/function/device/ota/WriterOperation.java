package com.brirolor.hf.function.device.ota;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Frames of the firmware update, written to the band's OTA characteristic (0000ff01).
 * <p>
 * Request: opcode (1 byte), address (4 bytes, little endian), data length (2 bytes, little
 * endian), data. Opcodes: 1 ask for the base address of the running image, 3 erase the 4 KiB
 * page at the address, 5 write the data at the address, 10 check the written image (data =
 * checksum and length, see cmd_operation_checksum), 9 reboot into the new image.
 * <p>
 * Answer (notification on 0000ff02): status (1 byte, 0 = done), the request's opcode (1 byte),
 * a value (4 bytes, little endian): the base address for 1, the address erased or written for 3
 * and 5, the band's own sum of the written bytes for 10.
 */
public class WriterOperation {
    private static final int HEADER_LENGTH = 7;

    /**
     * Builds the request and writes it; true when the write started.
     */
    public boolean send_data(int cmd, int addr, byte[] data, int len, BluetoothGattCharacteristic characteristic, BluetoothLeClass bleClass) {
        byte[] frame = new byte[HEADER_LENGTH + len];
        frame[0] = (byte) cmd;
        putInt(frame, 1, addr);
        frame[5] = (byte) len;
        frame[6] = (byte) (len >> 8);
        if (len > 0) {
            System.arraycopy(data, 0, frame, HEADER_LENGTH, len);
        }
        characteristic.setValue(frame);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return bleClass.writeCharacteristic(characteristic);
    }

    /**
     * The 4-byte value of an answer.
     */
    public int bytetoint(byte[] response) {
        return (response[2] & 0xff)
                | (response[3] & 0xff) << 8
                | (response[4] & 0xff) << 16
                | (response[5] & 0xff) << 24;
    }

    /**
     * Data of the check request (cmd 10, sent with address addr): the sum of the image's unsigned
     * bytes, then the image's length, 4 bytes each, little endian.
     */
    public byte[] cmd_operation_checksum(int cmd, int addr, int checksum, int length) {
        byte[] data = new byte[8];
        putInt(data, 0, checksum);
        putInt(data, 4, length);
        return data;
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 3] = (byte) (value >> 24);
    }
}
