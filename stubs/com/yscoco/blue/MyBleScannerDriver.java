// Replacement for the BLE library's scanner driver: a scan reports the simulated bands in range
// (com.yscoco.blue.sim.SimBand) on the main thread, then ends after the scan period.
package com.yscoco.blue;

import android.os.Handler;
import android.os.Looper;

import com.yscoco.blue.bean.BlueDevice;
import com.yscoco.blue.bean.RemoteDevice;
import com.yscoco.blue.listener.BleScannerListener;
import com.yscoco.blue.sim.SimBand;
import com.yscoco.blue.utils.LogBlueUtils;

public class MyBleScannerDriver {
    public static final long SCAN_PERIOD = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleScannerListener listener;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            BleScannerListener l = listener;
            listener = null;
            if (l != null) {
                l.onScanFinish();
            }
        }
    };

    /**
     * Starts a scan of SCAN_PERIOD ms; a running scan is stopped first.
     */
    public void startScan(final BleScannerListener scannerListener) {
        stop();
        listener = scannerListener;
        LogBlueUtils.e("scan start");
        for (final SimBand band : SimBand.inRange()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == scannerListener) {
                        scannerListener.onDeviceFound(new BlueDevice(new RemoteDevice(band.getName(), band.getMac())));
                    }
                }
            });
        }
        handler.postDelayed(finishRunnable, SCAN_PERIOD);
    }

    public void stop() {
        handler.removeCallbacks(finishRunnable);
        listener = null;
    }
}
