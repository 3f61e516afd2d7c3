// Stand-in for the crash-report SDK: its service cannot be had here, so nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        // Crashes go to the system log as usual; there is no report service to register with.
    }
}
