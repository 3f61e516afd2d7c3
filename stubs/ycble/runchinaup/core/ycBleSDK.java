// Replacement for the second BLE helper library's entry point: its helpers here take the context from their callers.
package ycble.runchinaup.core;

import android.content.Context;

public class ycBleSDK {

    public static void initSDK(Context ctx) {
        // PushAiderHelper.start(context) and its other methods are handed the context they use.
    }
}
