/*
 * Process-wide registry that holds skin listeners and fans a chosen SkinType out to them.
 * Listeners add and remove themselves on the singleton, notifySkinChange calls each one, and
 * getCurrentSkin reads the saved skin from preferences rather than any in-memory value.
 */
package com.brirolor.hf.skin;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.sharedpreferences.SharePreferenceSkin;

import java.util.HashSet;

public class SkinHelper {

    private static final SkinHelper ourInstance = new SkinHelper();

    /**
     * Membership uses the callbacks' equals/hashCode, so registering the same object twice keeps
     * one entry and it is notified once.
     */
    private HashSet<SkinCallback> callbackHashSet= new HashSet<>();

    public static SkinHelper getInstance() {
        return ourInstance;
    }

    private SkinHelper() {
    }

    /**
     * 订阅消息
     *
     * @param callback
     */
    public void registerCallback(SkinCallback callback){
        if(!callbackHashSet.contains(callback)){
            callbackHashSet.add(callback);
        }
    }

    /**
     * 取消订阅消息
     * @param callback
     */
    public void unRegisterCallback(SkinCallback callback){
        if(callbackHashSet.contains(callback)){
            callbackHashSet.remove(callback);
        }
    }

    /**
     * 获取当前的皮肤
     *
     * @return
     */
    public SkinType getCurrentSkin() {
        // Falls back to green when preferences hold no saved skin, so callers never get null.
        SkinType skinType = SharePreferenceSkin.readShareDevice(MyApp.getApplication());
        if (skinType == null) {
            skinType = SkinType.typeOfGreen;
        }
        return skinType;
    }

    /**
     * 通知更新皮肤
     * @param skinType
     */
    public void notifySkinChange(SkinType skinType){
        // skinType is not stored here. HashSet order is unspecified, and a callback that registers
        // or unregisters during this loop would throw ConcurrentModificationException.
        for (SkinCallback skinCallback:callbackHashSet){
            skinCallback.onCurrentSkin(skinType);
        }
    }

}
