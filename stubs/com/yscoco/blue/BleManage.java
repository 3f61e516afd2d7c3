// Replacement for the BLE library's entry point: holds the configuration, the single-device driver and the
// scanner driver. No band can be had here, so both drivers talk to the simulated bands of com.yscoco.blue.sim.
package com.yscoco.blue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

public class BleManage {
    private static BleManage instance;

    private Context context;
    private BleConfig config;
    private final MySingleDriver singleDriver = new MySingleDriver(this);
    private final MyBleScannerDriver scannerDriver = new MyBleScannerDriver();

    public static synchronized BleManage getInstance() {
        if (instance == null) {
            instance = new BleManage();
        }
        return instance;
    }

    private BleManage() {
    }

    public void init(Context context, BleConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public BleConfig getConfig() {
        return config;
    }

    public MySingleDriver getMySingleDriver() {
        return singleDriver;
    }

    public MyBleScannerDriver getMyBleScannerDriver() {
        return scannerDriver;
    }

    public boolean isEnableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on, the way the system offers it.
     */
    public void enableBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
