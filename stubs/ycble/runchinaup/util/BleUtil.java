// Replacement for the second BLE helper library's byte helpers: hex strings and unsigned integers.
package ycble.runchinaup.util;

public class BleUtil {
    /**
     * Upper-case hex without separators, e.g. {0xDF, 0x00} gives "DF00"; hexStr2Byte reads it back.
     */
    public static String byte2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Hex pairs to bytes; whitespace is skipped, either case is read.
     */
    public static byte[] hexStr2Byte(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.replaceAll("\\s", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Unsigned big-endian value: the first byte is the most significant, e.g. (0x01, 0x02) gives 258.
     */
    public static int byte2IntLR(byte... bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Unsigned little-endian value: the first byte is the least significant, e.g. (0x01, 0x02) gives 513.
     */
    public static int byte2IntRL(byte... bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
