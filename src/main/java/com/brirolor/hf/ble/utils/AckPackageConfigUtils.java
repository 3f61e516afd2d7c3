/*
 * Builds a 9-byte acknowledgement packet with a fixed header, a key, a value byte, a two-byte
 * value and a checksum byte at index 3.
 */
package com.brirolor.hf.ble.utils;

public class AckPackageConfigUtils {
    public static byte[] configAck(byte key, byte value1, int value2, int value3) {
        byte[] vCp = new byte[9];
        vCp[0] = (byte) 0xFD;
        vCp[1] = (byte) 0;
        vCp[2] = (byte) 5;
        vCp[3] = (byte) 0;
        vCp[4] = key;
        vCp[5] = value1;
        vCp[6] = (byte) (value2 / 256);
        vCp[7] = (byte) value2;
        vCp[8] = (byte) value3;
        int cp = 0;
        for (byte b : vCp) {
            cp += b;
        }
        // The sum runs while index 3 is still 0, and only its low 8 bits are stored; value2 = 300
        // is sent as 1 then 44.
        vCp[3] = (byte) cp;
        return vCp;
    }
}
