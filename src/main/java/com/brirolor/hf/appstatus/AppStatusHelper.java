package com.brirolor.hf.appstatus;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tells its listeners when the app comes to the foreground or goes to the background. Fed by
 * ActivityLifecycleListener; the listeners are called on the main thread.
 */
public class AppStatusHelper {
    private static final AppStatusHelper ourInstance = new AppStatusHelper();

    public static AppStatusHelper getInstance() {
        return ourInstance;
    }

    private HashSet<AppStatusListener> listeners = new HashSet<>();

    private AppStatusHelper() {
    }

    public void registerAppStatusListener(AppStatusListener listener) {
        listeners.add(listener);
    }

    public void unRegisterAppStatusListener(AppStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * @param foreground true when the first activity of the app becomes visible, false when the
     *                   last one stops being visible
     */
    public void notifyAppStatus(boolean foreground) {
        // A copy, so a listener may unregister itself while being called.
        for (AppStatusListener listener : new ArrayList<>(listeners)) {
            if (foreground) {
                listener.onAppForeground();
            } else {
                listener.onAppBackground();
            }
        }
    }

    public interface AppStatusListener {
        void onAppForeground();

        void onAppBackground();
    }
}
