// Replacement for the BLE library's scan result: the device a scan found.
package com.yscoco.blue.bean;

public class BlueDevice {
    private final RemoteDevice device;

    public BlueDevice(RemoteDevice device) {
        this.device = device;
    }

    public RemoteDevice getDevice() {
        return device;
    }
}
