// Replacement for the BLE library's scan listener.
package com.yscoco.blue.listener;

import com.yscoco.blue.bean.BlueDevice;

public interface BleScannerListener {
    void onDeviceFound(BlueDevice device);

    /**
     * The scan period has ended (not called after stop()).
     */
    void onScanFinish();
}
