package com.brirolor.hf;

/**
 * Values read from the band.
 */
public class BleConstans {
    /**
     * Battery level in percent from the Battery Level characteristic (0x2A19); 0 until it is read.
     */
    public static int battery;
}
