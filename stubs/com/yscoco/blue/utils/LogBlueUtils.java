// Replacement for the BLE library's log switch: lines go to android.util.Log while it is switched on.
package com.yscoco.blue.utils;

import android.util.Log;

public class LogBlueUtils {
    private static boolean isLog = false;
    private static String tag = "BLE:";

    public static void setLog(boolean log, String logTag) {
        isLog = log;
        tag = logTag;
    }

    public static void e(String msg) {
        if (isLog) {
            Log.e(tag, msg);
        }
    }
}
