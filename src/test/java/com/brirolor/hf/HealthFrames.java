/*
 * Builds the byte payloads that tests hand to a simulated band as stored health history: hourly
 * steps, heart-rate and blood-pressure records, sleep points and a night's total. Each payload
 * begins with a two-byte date that putDate packs from a days-back offset. Passing the same offset
 * to dateStr gives the yyyy-MM-dd text the screens should then show. Record and point payloads
 * share a four-byte header whose last byte holds the count, and every multi-byte value is written
 * big-endian. Dates come from the current clock, so the same offset names a different day on each
 * run.
 */
package com.brirolor.hf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Health payloads (command 0x05) as a band sends them, built from values the tests choose. */
final class HealthFrames {
    /**
     * Record-type codes, passed with a payload as the second argument of SimBand.holdHistory.
     */
    static final int STEPS = 0x02;
    static final int SLEEP = 0x03;
    static final int HR = 0x04;
    static final int BP = 0x05;
    static final int TOTAL_SLEEP = 0x09;

    private HealthFrames() {
    }

    /** The day daysBack days before today. */
    static Calendar day(int daysBack) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls months and years over, so any offset lands on a real day; a negative
        // daysBack moves forward.
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        return c;
    }

    static String dateStr(int daysBack) {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(daysBack).getTime());
    }

    static String dateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static void putDate(byte[] p, int daysBack) {
        Calendar c = day(daysBack);
        // Day in bits 0-4, month 1-12 in bits 5-8, years since 2000 from bit 9: year offset 24,
        // month 3, day 15 give 24*512 + 3*32 + 15 = 12399, written as bytes 0x30 and 0x6F.
        int v = ((c.get(Calendar.YEAR) - 2000) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DAY_OF_MONTH);
        p[0] = (byte) (v >> 8);
        p[1] = (byte) v;
    }

    /** 24 hourly records; hours[i] = {hour, steps, distance m, calories}; the other hours hold no data. */
    static byte[] steps(int daysBack, int[]... hours) {
        // Two date bytes, then 24 fixed eight-byte slots, one per hour, 194 bytes in all; slot h
        // starts at 2 + 8h, so hour 9 starts at 74.
        byte[] p = new byte[2 + 24 * 8];
        putDate(p, daysBack);
        for (int i = 0; i < 24; i++) {
            // A steps field of 0xFFFF marks an hour empty; only those two bytes get the marker,
            // and the rest of the slot stays zero.
            p[2 + i * 8] = (byte) 0xFF;
            p[3 + i * 8] = (byte) 0xFF;
        }
        // Each given hour overwrites its slot: steps and distance as 16-bit values, calories as
        // 32-bit. A repeated hour keeps its last entry; an hour outside 0-23 throws
        // ArrayIndexOutOfBoundsException.
        for (int[] h : hours) {
            int o = 2 + h[0] * 8;
            p[o] = (byte) (h[1] >> 8);
            p[o + 1] = (byte) h[1];
            p[o + 2] = (byte) (h[2] >> 8);
            p[o + 3] = (byte) h[2];
            p[o + 4] = (byte) (h[3] >> 24);
            p[o + 5] = (byte) (h[3] >> 16);
            p[o + 6] = (byte) (h[3] >> 8);
            p[o + 7] = (byte) h[3];
        }
        return p;
    }

    /** Heart-rate records: each {second of day, rate}. */
    static byte[] hr(int daysBack, int[]... records) {
        byte[] p = records(daysBack, records.length);
        for (int i = 0; i < records.length; i++) {
            putSeconds(p, i, records[i][0]);
            // The rate goes in the record's last byte; bytes 4-6 stay zero, and a rate above 255
            // keeps only its low byte.
            p[4 + i * 8 + 7] = (byte) records[i][1];
        }
        return p;
    }

    /** Blood-pressure records: each {second of day, systolic, diastolic}. */
    static byte[] bp(int daysBack, int[]... records) {
        byte[] p = records(daysBack, records.length);
        for (int i = 0; i < records.length; i++) {
            putSeconds(p, i, records[i][0]);
            // Systolic sits in byte 6 and diastolic in byte 7 of the record; bytes 4 and 5 stay
            // zero.
            p[4 + i * 8 + 6] = (byte) records[i][1];
            p[4 + i * 8 + 7] = (byte) records[i][2];
        }
        return p;
    }

    /** Sleep points: each {minute of day, mode (1 deep, 2 light, 3 awake)}. */
    static byte[] sleep(int daysBack, int[]... points) {
        // Same four-byte header as records(), then four bytes per point: minute of day in bytes
        // 0-1, byte 2 zero, mode in byte 3 (offset 7 + 4i).
        byte[] p = new byte[4 + points.length * 4];
        putDate(p, daysBack);
        p[3] = (byte) points.length;
        for (int i = 0; i < points.length; i++) {
            p[4 + i * 4] = (byte) (points[i][0] >> 8);
            p[5 + i * 4] = (byte) points[i][0];
            p[7 + i * 4] = (byte) points[i][1];
        }
        return p;
    }

    /** A night's total, each value in minutes: start and end as minutes of the day. */
    static byte[] totalSleep(int daysBack, int start, int light, int deep, int end, int awake) {
        // Date in bytes 0-1, then five 16-bit values from byte 2 in the order start, light, deep,
        // end, awake; a start of 1380 becomes 0x05 0x64.
        byte[] p = new byte[12];
        putDate(p, daysBack);
        int[] values = {start, light, deep, end, awake};
        for (int i = 0; i < values.length; i++) {
            p[2 + i * 2] = (byte) (values[i] >> 8);
            p[3 + i * 2] = (byte) values[i];
        }
        return p;
    }

    private static byte[] records(int daysBack, int count) {
        // Byte 2 stays zero and byte 3 holds the count, so more than 255 records wrap the count
        // while the array still grows.
        byte[] p = new byte[4 + count * 8];
        putDate(p, daysBack);
        p[3] = (byte) count;
        return p;
    }

    private static void putSeconds(byte[] p, int i, int seconds) {
        // Record i starts at 4 + 8i, and the second of day fills its first four bytes: 37800
        // becomes 00 00 93 A8.
        int o = 4 + i * 8;
        p[o] = (byte) (seconds >> 24);
        p[o + 1] = (byte) (seconds >> 16);
        p[o + 2] = (byte) (seconds >> 8);
        p[o + 3] = (byte) seconds;
    }
}
