// Replacement for the app's log helper: writes to android.util.Log while switched on.
package com.ys.module.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";
    private static boolean isLog = false;

    public static void setLog(boolean log) {
        isLog = log;
    }

    public static void e(String msg) {
        if (isLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
