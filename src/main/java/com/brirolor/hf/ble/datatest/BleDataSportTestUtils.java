/*
 * Replays hard-coded device frames, written as hex text, through HealthUtils.analusis so the
 * parsing path can be exercised without a connected device. Each method converts its strings into
 * bytes and parses them one at a time, in array order.
 */
package com.brirolor.hf.ble.datatest;

import com.brirolor.hf.ble.HealthUtils;

import ycble.runchinaup.util.BleUtil;

public class BleDataSportTestUtils {
    public static void debugSleepData(){
        String[] arr1 = new String[]{
                "ab 00 0d 05 01 03 0008 263a 0001 006a 0002",
                "ab 00 05 05 01 08 0000",

                "ab 00 0d 05 01 03 0008 263a 0001 0072 0001",
                "ab 00 05 05 01 08 0000",

                "ab 00 0d 05 01 03 0008 263a 0001 008e 0002",
                "ab 00 05 05 01 08 0000",

                "ab 00 0d 05 01 03 0008 263a 0001 00aa 0001",
                "ab 00 05 05 01 08 0000",

                "ab 00 0d 05 01 03 0008 263a 0001 00de 0002",
                "ab 00 05 05 01 08 0000",

                "ab 00 0d 05 01 03 0008 263a 0001 0100 0003",
                "ab 00 05 05 01 08 0000",
        };

        // Frames are parsed in the order listed, each one as a separate analusis call.
        for (String s :arr1){
            // All spaces are removed before conversion, so grouping is free-form: "02120 0A5" and
            // "021200A5" yield the same bytes, and only the order of the digits matters.
            byte [] dataByte = BleUtil.hexStr2Byte(s.replace(" ",""));
            HealthUtils.analusis(dataByte);
        }
    }

    public static void debugStepData(){
        String[] arr = new String[]{
                "DF 00 97 05 0102009226E4011000A501B1011100A001B5 02120 0A501B0021300A001B4031400A501B0031500A101B7 04160 0A601B3041700A101B9051800A901B8051900A001B0 06 1A00A001B3061B00A901B4071E00AF01BF071F00A201B6 08 1C00A001B1081D00A101B2092200A901B3093300AD01BF 0A 4400AF01BF0A5500BE01B10B6600B901BA0B7700B001B0 0C 8800B001B10C9900B401B2",
        };

        // The single string here spans many spaced groups, which are joined into one byte array
        // and parsed with a single call.
        for (String s :arr){
            byte [] dataByte = BleUtil.hexStr2Byte(s.replace(" ",""));
            HealthUtils.analusis(dataByte);
        }
    }
}
