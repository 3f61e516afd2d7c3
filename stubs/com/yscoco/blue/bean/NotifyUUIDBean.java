// Replacement for the BLE library's bean naming a characteristic to enable notifications on.
package com.yscoco.blue.bean;

public class NotifyUUIDBean {
    private String serviceUuid;
    private String charUuid;

    public NotifyUUIDBean(String serviceUuid, String charUuid) {
        this.serviceUuid = serviceUuid;
        this.charUuid = charUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getCharUuid() {
        return charUuid;
    }
}
