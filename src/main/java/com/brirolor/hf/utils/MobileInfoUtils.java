package com.brirolor.hf.utils;

import android.content.Context;
import android.os.Build;

/**
 * The phone's brand and its autostart settings screen (keep-alive instructions).
 */
public class MobileInfoUtils {

    /**
     * The manufacturer as the system reports it, e.g. "Xiaomi", "HUAWEI", "samsung", "OPPO".
     */
    public static String getMobileType() {
        return Build.MANUFACTURER;
    }

    /**
     * Opens the brand's autostart manager, or this app's details screen for other brands.
     */
    public static void jumpStartInterface(Context context) {
        Test.onViewClicked(Test.getDeviceType(), context);
    }
}
