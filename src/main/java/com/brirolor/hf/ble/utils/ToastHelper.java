package com.brirolor.hf.ble.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brirolor.hf.MyApp;

/**
 * Shows toasts from any thread (band callbacks come off the main thread): the toast is posted to the main thread.
 */
public class ToastHelper {
    private static ToastHelper toastHelper;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ToastHelper getToastHelper() {
        if (toastHelper == null) {
            toastHelper = new ToastHelper();
        }
        return toastHelper;
    }

    private ToastHelper() {
    }

    public void show(final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApp.getApplication(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
