package com.brirolor.hf.observerModule;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tells the screens that stored data changed. Types: 1 steps, 2 sleep, 3 heart rate, 5 blood
 * pressure, 6 today's rows deleted (first bind). The listeners touch views, so they are always
 * called on the main thread.
 */
public class DataSyncHelper {
    private static final DataSyncHelper ourInstance = new DataSyncHelper();

    public static DataSyncHelper getInstance() {
        return ourInstance;
    }

    private HashSet<DataSyncListener> listeners = new HashSet<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataSyncHelper() {
    }

    public void registerListener(DataSyncListener listener) {
        listeners.add(listener);
    }

    public void unRegisterListener(DataSyncListener listener) {
        listeners.remove(listener);
    }

    public void notifySyncSuccess(final int type) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(type);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(type);
                }
            });
        }
    }

    private void deliver(int type) {
        // A copy, so a listener may unregister itself while being called.
        for (DataSyncListener listener : new ArrayList<>(listeners)) {
            listener.onDataSyncSuccess(type);
        }
    }

    public interface DataSyncListener {
        void onDataSyncSuccess(int type);
    }
}
