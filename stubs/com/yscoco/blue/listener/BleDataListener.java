// Replacement for the BLE library's data listener: characteristic reads and notifications of the connected device.
package com.yscoco.blue.listener;

public interface BleDataListener {
    /**
     * Answer to a readData call. charUuid is the upper-case canonical UUID string.
     */
    void read(String mac, String charUuid, byte[] value);

    /**
     * A notification on a characteristic whose notifications are enabled.
     */
    void notify(String mac, String charUuid, byte[] value);
}
