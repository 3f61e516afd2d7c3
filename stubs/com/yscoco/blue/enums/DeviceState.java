// Replacement for the BLE library's link states, each with the label shown for it.
package com.yscoco.blue.enums;

import android.content.Context;

public enum DeviceState {
    CONNECT("Connected"),
    CONNECTING("Connecting"),
    DISCONNECT("Disconnected"),
    DISCONNECTING("Disconnecting"),
    UNKNOW("Unknown");

    private final String label;

    DeviceState(String label) {
        this.label = label;
    }

    /**
     * Display text of a state.
     */
    public static String getDeviceState(Context context, DeviceState state) {
        return state == null ? UNKNOW.label : state.label;
    }
}
