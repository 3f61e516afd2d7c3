package basecamera.module.lib.util;

import android.util.Log;

/**
 * Log output of the camera module.
 */
public class LogUtil {
    private static final String TAG = "basecamera";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
