// Replacement for the second BLE helper library's entry point: keeps the application context its helpers use.
package ycble.runchinaup.core;

import android.content.Context;

public class ycBleSDK {
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
