// Replacement for the app's activity registry: the live activities, added on create and removed on destroy.
package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Read from services and BLE threads as well as the main thread, so every access holds the
 * class lock.
 */
public class ActivityCollectorUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * True while an activity of exactly this class is registered.
     */
    public static synchronized boolean isActivityExist(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every registered activity. Each is removed when its onDestroy runs.
     */
    public static void finishAll() {
        List<Activity> copy;
        synchronized (ActivityCollectorUtils.class) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
