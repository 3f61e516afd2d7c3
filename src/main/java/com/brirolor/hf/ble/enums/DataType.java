/*
 * Modes read from NotifyOrWriteUtils.dataType; with SYNCHRONOUS, BleDataUtils chains further setup
 * writes.
 */
package com.brirolor.hf.ble.enums;

public enum DataType {
    GENERAL,
    SYNCHRONOUS,
    SYNCHRONOUS_SPORT,

}
