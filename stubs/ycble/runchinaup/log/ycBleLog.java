// Replacement for the second BLE helper library's log: lines go to android.util.Log.
package ycble.runchinaup.log;

import android.util.Log;

public class ycBleLog {
    private static final String TAG = "ycBle";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
