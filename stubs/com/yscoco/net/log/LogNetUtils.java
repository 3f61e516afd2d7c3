// Replacement for the network library's log helper: writes to android.util.Log while switched on.
package com.yscoco.net.log;

import android.util.Log;

public class LogNetUtils {
    private static final String TAG = "LogNetUtils";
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
