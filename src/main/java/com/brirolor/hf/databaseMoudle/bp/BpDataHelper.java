/*
 * Singleton that passes each finished blood-pressure measurement to every registered listener:
 * notify hands the same DevBloodBean to each BpDataCallback, in HashSet order, which is
 * unspecified.
 */
package com.brirolor.hf.databaseMoudle.bp;

import com.brirolor.hf.ble.bean.DevBloodBean;

import java.util.HashSet;

public class BpDataHelper {
    private static final BpDataHelper ourInstance = new BpDataHelper();

    public static BpDataHelper getInstance() {
        return ourInstance;
    }
    /**
     * Membership uses the callbacks' equals and hashCode, so registering one listener twice keeps
     * a single entry.
     */
    private HashSet<BpDataCallback> callbackHashSet = new HashSet<>();

    private BpDataHelper() {
    }

    public void registerCallback(BpDataCallback bpDataCallback){
        if(!callbackHashSet.contains(bpDataCallback)){
            callbackHashSet.add(bpDataCallback);
        }
    }

    public void unRegisterCallback(BpDataCallback bpDataCallback){
        if(callbackHashSet.contains(bpDataCallback)){
            callbackHashSet.remove(bpDataCallback);
        }
    }

    public interface BpDataCallback{
        public void onMeasureResult(DevBloodBean devBloodBean);

    }

    public void notify(DevBloodBean devBloodBean) {
        // A listener that registers or unregisters from inside onMeasureResult changes the set
        // mid-iteration, and the loop then throws ConcurrentModificationException.
        for(BpDataCallback callback: callbackHashSet){
            callback.onMeasureResult(devBloodBean);
        }
    }
}
