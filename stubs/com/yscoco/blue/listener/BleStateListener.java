// Replacement for the BLE library's link state listener.
package com.yscoco.blue.listener;

import com.yscoco.blue.enums.DeviceState;

public interface BleStateListener {
    void deviceStateChange(String mac, DeviceState state);

    /**
     * An automatic reconnect (armed with addReconnect) succeeded.
     */
    void reConnected(String mac);

    /**
     * Notifications on the configured notify list are enabled: the link is ready for frames.
     */
    void onNotifySuccess(String mac);
}
