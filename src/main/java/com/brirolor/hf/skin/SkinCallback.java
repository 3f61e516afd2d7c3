/*
 * Listener contract through which SkinHelper pushes the newly chosen skin to each registered
 * receiver.
 */
package com.brirolor.hf.skin;

public interface SkinCallback {

    /**
     * 当前需要换肤的类型
     *
     * @param skinType
     */
    void onCurrentSkin(SkinType skinType);

}
