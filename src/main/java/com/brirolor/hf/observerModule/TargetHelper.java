/*
 * A process-wide singleton keeps a set of TargetListener objects; notify hands the given target
 * text to each listener registered at that moment, in no set order, on the calling thread.
 */
package com.brirolor.hf.observerModule;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tells the screens that the daily step target changed (e.g. "8000"). Listeners are called on the
 * caller's thread.
 */
public class TargetHelper {
    private static final TargetHelper ourInstance = new TargetHelper();

    public static TargetHelper getInstance() {
        return ourInstance;
    }

    private HashSet<TargetListener> listeners = new HashSet<>();

    private TargetHelper() {
    }

    public void registerListener(TargetListener listener) {
        listeners.add(listener);
    }

    public void unRegisterListener(TargetListener listener) {
        listeners.remove(listener);
    }

    public void notify(String target) {
        // Iterates a copy, so a listener may unregister itself inside its callback without
        // breaking the loop.
        for (TargetListener listener : new ArrayList<>(listeners)) {
            listener.onCurrentTarget(target);
        }
    }

    public interface TargetListener {
        void onCurrentTarget(String target);
    }
}
