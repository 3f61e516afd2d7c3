// Replacement for the app's device/package helper: a stable device string and the version name.
package com.ys.module.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtils {

    /**
     * The device id sent as loginDevice. The IMEI is no longer readable by apps, so the
     * per-device ANDROID_ID stands in for it.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * versionName of this package, e.g. "1.0.3".
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
