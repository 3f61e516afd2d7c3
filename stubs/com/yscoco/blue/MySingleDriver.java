// Replacement for the BLE library's single-device driver: one link at a time, to a simulated band
// (com.yscoco.blue.sim.SimBand) found by its MAC. State changes reach the BleStateListeners on the main thread;
// reads and notifications reach the BleDataListeners on the band's own thread, as GATT callbacks would.
package com.yscoco.blue;

import android.os.Handler;
import android.os.Looper;

import com.yscoco.blue.bean.NotifyUUIDBean;
import com.yscoco.blue.bean.RemoteDevice;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleDataListener;
import com.yscoco.blue.listener.BleStateListener;
import com.yscoco.blue.sim.SimBand;
import com.yscoco.blue.utils.FileWriteUtils;
import com.yscoco.blue.utils.LogBlueUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MySingleDriver {
    private final BleManage manage;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BleDataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<BleStateListener> stateListeners = new CopyOnWriteArrayList<>();

    private volatile DeviceState state = DeviceState.DISCONNECT;
    private volatile RemoteDevice connectDevice;
    private volatile SimBand band;
    /** MAC that is reconnected after an unasked drop; null when automatic reconnect is off. */
    private volatile String reconnectMac;
    /** Cleared by disConnect(false) and close(): the next drop is not followed by a reconnect. */
    private volatile boolean reconnectAfterDrop = true;
    private volatile boolean autoReconnecting = false;
    private int notifyPending;

    private final SimBand.Link link = new SimBand.Link() {
        @Override
        public void onConnected(SimBand simBand) {
            connectDevice = new RemoteDevice(simBand.getName(), simBand.getMac());
            setState(DeviceState.CONNECT);
            if (autoReconnecting) {
                autoReconnecting = false;
                final String mac = simBand.getMac();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleStateListener l : stateListeners) {
                            l.reConnected(mac);
                        }
                    }
                });
            }
            List<NotifyUUIDBean> notifyList = manage.getConfig() == null ? null : manage.getConfig().getNotifyList();
            if (notifyList == null || notifyList.isEmpty()) {
                return;
            }
            notifyPending = notifyList.size();
            for (NotifyUUIDBean bean : notifyList) {
                simBand.enableNotify(this, bean.getServiceUuid(), bean.getCharUuid());
            }
        }

        @Override
        public void onNotifyEnabled(SimBand simBand, String serviceUuid, String charUuid) {
            LogBlueUtils.e("notify enabled " + charUuid);
            notifyPending--;
            if (notifyPending > 0) {
                return;
            }
            final String mac = simBand.getMac();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BleStateListener l : stateListeners) {
                        l.onNotifySuccess(mac);
                    }
                }
            });
        }

        @Override
        public void onConnectFailed(SimBand simBand) {
            band = null;
            autoReconnecting = false;
            setState(DeviceState.DISCONNECT);
        }

        @Override
        public void onRead(SimBand simBand, String charUuid, byte[] value) {
            for (BleDataListener l : dataListeners) {
                l.read(simBand.getMac(), charUuid, value);
            }
        }

        @Override
        public void onNotify(SimBand simBand, String charUuid, byte[] value) {
            for (BleDataListener l : dataListeners) {
                l.notify(simBand.getMac(), charUuid, value);
            }
        }

        @Override
        public void onDisconnected(SimBand simBand) {
            band = null;
            setState(DeviceState.DISCONNECT);
            boolean reconnect = reconnectAfterDrop && reconnectMac != null;
            reconnectAfterDrop = true;
            if (reconnect) {
                autoReconnecting = true;
                reConnectDevice(reconnectMac);
            }
        }
    };

    MySingleDriver(BleManage manage) {
        this.manage = manage;
    }

    private void setState(final DeviceState newState) {
        state = newState;
        final RemoteDevice device = connectDevice;
        LogBlueUtils.e("state " + newState);
        FileWriteUtils.initWrite("BLE state " + newState);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String mac = device == null ? null : device.getAddress();
                for (BleStateListener l : stateListeners) {
                    l.deviceStateChange(mac, newState);
                }
            }
        });
    }

    /**
     * Connects to the band with this MAC: CONNECTING, then CONNECT and onNotifySuccess once the notify list is
     * enabled, or DISCONNECT when no such band is in range. Ignored while a link is up or being made.
     */
    public synchronized void reConnectDevice(String mac) {
        if (state == DeviceState.CONNECT || state == DeviceState.CONNECTING) {
            return;
        }
        SimBand found = SimBand.find(mac);
        String name = found != null ? found.getName()
                : connectDevice != null && mac.equals(connectDevice.getAddress()) ? connectDevice.getName() : null;
        connectDevice = new RemoteDevice(name, mac);
        setState(DeviceState.CONNECTING);
        if (found == null) {
            autoReconnecting = false;
            setState(DeviceState.DISCONNECT);
            return;
        }
        band = found;
        found.connect(link);
    }

    /**
     * Arms automatic reconnect to this MAC after a drop the app did not ask for.
     */
    public void addReconnect(String mac) {
        reconnectMac = mac;
    }

    public void disableReconnect() {
        reconnectMac = null;
    }

    public boolean isReconnect() {
        return reconnectMac != null;
    }

    /**
     * Drops the link. isReconnect true lets an armed automatic reconnect follow; false does not.
     */
    public void disConnect(boolean isReconnect) {
        SimBand current = band;
        if (current == null) {
            return;
        }
        reconnectAfterDrop = isReconnect;
        setState(DeviceState.DISCONNECTING);
        current.disconnect(link);
    }

    /**
     * Releases the link without an automatic reconnect.
     */
    public void close() {
        disConnect(false);
    }

    /**
     * Writes to the configured write characteristic; false when no link is up.
     */
    public boolean writeData(byte[] data) {
        BleConfig config = manage.getConfig();
        return writeData(data, config == null ? null : config.SERVICE_UUID1, config == null ? null : config.CHA_WRITE);
    }

    public boolean writeData(byte[] data, String serviceUuid, String charUuid) {
        SimBand current = band;
        if (current == null || state != DeviceState.CONNECT || data == null) {
            return false;
        }
        current.write(link, serviceUuid, charUuid, data);
        return true;
    }

    /**
     * Reads a characteristic; the value arrives at BleDataListener.read. A characteristic the band does not
     * answer gives no callback.
     */
    public void readData(String serviceUuid, String charUuid) {
        SimBand current = band;
        if (current == null || state != DeviceState.CONNECT) {
            return;
        }
        current.read(link, serviceUuid, charUuid);
    }

    public DeviceState getDeviceState() {
        return state;
    }

    /**
     * The device of the current or last link; null before the first connect.
     */
    public RemoteDevice getConnectDevice() {
        return connectDevice;
    }

    public void addBleDataListener(BleDataListener listener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeBleDataListener(BleDataListener listener) {
        dataListeners.remove(listener);
    }

    public void addBleStateListener(BleStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeBleStateListener(BleStateListener listener) {
        stateListeners.remove(listener);
    }
}
