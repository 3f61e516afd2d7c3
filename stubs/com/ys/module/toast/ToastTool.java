// Replacement for the app's toast helper: shows a Toast on the main thread, by resource id or text.
package com.ys.module.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastTool {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showNormalShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showNormalShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showNormalLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showNormalLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Callers toast from network and worker threads too, so the toast is always made on the main
     * thread, with the application context so that a closing activity does not hold it.
     */
    private static void show(Context context, final String text, final int duration) {
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, duration).show();
                }
            });
        }
    }
}
