// Replacement for the BLE library's remote device: the name and address a band advertises.
package com.yscoco.blue.bean;

public class RemoteDevice {
    private final String name;
    private final String address;

    public RemoteDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
