package com.brirolor.hf.ble;

/**
 * Frames of the sport command (CommandID.COMMAND_ID_SPORT_INFO, 0x05), without checksum (writeData inserts it).
 * The band answers a history request with a history-start frame (type 0x07), its stored health frames and a
 * history-end frame (type 0x08); HealthUtils.analusis handles them.
 */
public class SportIssuedUtil {
    /** Real-time steps on/off. Its ack (sub 0x06) is what HealthUtils.sportAckSuccess starts the sync on. */
    public static final byte SUB_REAL_TIME_STEP = 0x06;
    /** All stored history. */
    public static final byte SUB_SYNC_ALL_HISTORY = 0x01;
    /** Today's history only. */
    public static final byte SUB_TODAY_HISTORY = 0x0A;

    /**
     * Real-time steps on (payload 1) or off (payload 0); the same frame as SettingIssuedUtils.setAutoUpdate.
     */
    public static byte[] realTimeStep(boolean isOpen) {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SPORT_INFO, SUB_REAL_TIME_STEP, new byte[]{(byte) (isOpen ? 0x01 : 0x00)});
    }

    /**
     * Requests every health record the band holds.
     */
    public static byte[] syncAllHistory() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SPORT_INFO, SUB_SYNC_ALL_HISTORY);
    }

    /**
     * Requests today's health records.
     */
    public static byte[] todayHistory() {
        return IssuedUtil.getSendByte(CommandID.COMMAND_ID_SPORT_INFO, SUB_TODAY_HISTORY);
    }
}
