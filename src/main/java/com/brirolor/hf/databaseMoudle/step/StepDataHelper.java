/*
 * Process-wide observer registry for step data: listeners register a StepDataCallback, and
 * producers call the notify methods to pass an event to every registered listener. Listeners are
 * held in a HashSet, so each one is kept once and the order of notification is not fixed.
 */
package com.brirolor.hf.databaseMoudle.step;

import java.util.HashSet;

public class StepDataHelper {
    private HashSet<StepDataCallback> stepDataCallbacks = new HashSet<>();

    private static final StepDataHelper ourInstance = new StepDataHelper();

    public static StepDataHelper getInstance() {
        return ourInstance;
    }

    private StepDataHelper() {

    }

    public void registerCallback(StepDataCallback stepDataCallback) {
        if (!stepDataCallbacks.contains(stepDataCallback)) {
            stepDataCallbacks.add(stepDataCallback);
        }
    }

    public void unRegisterCallback(StepDataCallback stepDataCallback) {
        if (stepDataCallbacks.contains(stepDataCallback)) {
            stepDataCallbacks.remove(stepDataCallback);
        }
    }

    /**
     * Callbacks run one after another on the caller's thread. A callback that registers or
     * unregisters during the loop changes the HashSet being iterated, which throws
     * ConcurrentModificationException.
     */
    public void notifyCurrentTotalData(DayStepEntity data) {
        for (StepDataCallback stepDataCallback : stepDataCallbacks) {
            stepDataCallback.onCurrentTotalData(data);
        }
    }
    public void notify15MinuteData() {
        for (StepDataCallback stepDataCallback : stepDataCallbacks) {
            stepDataCallback.onGet15MinuteDataList();
        }
    }

    public interface StepDataCallback {
        void onCurrentTotalData(DayStepEntity data);
        void onGet15MinuteDataList();
    }
}
