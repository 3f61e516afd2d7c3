package com.brirolor.hf.utils;

/**
 * Byte-array helpers.
 */
public class Utils {

    /**
     * Copies count bytes of src, starting at srcPos, into a new array at destPos (the same order
     * of positions as System.arraycopy). subBytes(src, 0, 0, n) gives the first n bytes.
     */
    public static byte[] subBytes(byte[] src, int srcPos, int destPos, int count) {
        byte[] bytes = new byte[destPos + count];
        System.arraycopy(src, srcPos, bytes, destPos, count);
        return bytes;
    }
}
