/*
 * Tracks how many activities are started minus stopped and notifies AppStatusHelper only on the
 * 0→1 and 1→0 transitions. Switching from one activity to another starts the new one (count 2)
 * before stopping the old one (count 1). Because of that order, moving between screens never
 * reports the background state.
 */
package com.brirolor.hf.appstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities and reports to AppStatusHelper when the count leaves zero
 * (foreground) or returns to zero (background). Registered by MyApp.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the first start reports foreground; later starts just raise the count.
        if (startedCount == 1) {
            AppStatusHelper.getInstance().notifyAppStatus(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            AppStatusHelper.getInstance().notifyAppStatus(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
