/*
 * Singleton that passes each heart-rate record to every registered listener: notify hands the same
 * DayHrEntity to each HrDataCallback, in HashSet order, which is unspecified.
 */
package com.brirolor.hf.databaseMoudle.hr;

import java.util.HashSet;

public class HrDataHelper {
    private static final HrDataHelper ourInstance = new HrDataHelper();
    /**
     * Relies on the callbacks' equals and hashCode, so a repeated registration keeps one entry.
     */
    private HashSet<HrDataCallback> callbackHashSet = new HashSet<>();

    public static HrDataHelper getInstance() {
        return ourInstance;
    }

    private HrDataHelper() {
    }

    public void registerCallback(HrDataCallback hrDataCallback) {
        if (!callbackHashSet.contains(hrDataCallback)) {
            callbackHashSet.add(hrDataCallback);
        }
    }

    public void unRegisterCallback(HrDataCallback hrDataCallback) {
        if (callbackHashSet.contains(hrDataCallback)) {
            callbackHashSet.remove(hrDataCallback);
        }
    }

    public interface HrDataCallback {
        public void onMeasureResult(DayHrEntity dayHrEntity);

    }

    public void notify(DayHrEntity dayHrEntity) {
        // Registering or unregistering inside onMeasureResult modifies the set mid-loop, and the
        // loop then throws ConcurrentModificationException.
        for (HrDataCallback callback : callbackHashSet) {
            callback.onMeasureResult(dayHrEntity);
        }
    }
}
