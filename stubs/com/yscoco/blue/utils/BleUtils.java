// Replacement for the BLE library's byte helpers.
package com.yscoco.blue.utils;

public class BleUtils {
    /**
     * Bytes as upper-case hex pairs separated by spaces, e.g. {0x0A, 0xFF} gives "0A FF".
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
