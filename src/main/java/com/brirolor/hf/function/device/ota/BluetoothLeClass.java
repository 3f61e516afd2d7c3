package com.brirolor.hf.function.device.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.ys.module.log.LogUtils;

import java.util.List;

/**
 * GATT client of the firmware update: connects to the band by its MAC, raises the MTU so that one
 * write holds a whole OTA frame (WriterOperation: 7 header bytes + 235 data bytes), discovers the
 * services and passes notifications and write results to the listeners. The GATT callbacks arrive
 * on a binder thread.
 */
public class BluetoothLeClass {
    /**
     * ATT MTU asked for after connecting: 3 bytes of ATT header + the longest OTA frame fit.
     */
    private static final int OTA_MTU = 247;

    private final Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    /**
     * True once the link has dropped; the OTA worker polls it.
     */
    public volatile boolean isDisconnected = false;

    private OnServiceDiscoverListener mOnServiceDiscoverListener;
    private OnRecvDataListerner mOnRecvDataListener;
    private OnWriteDataListener mOnWriteDataListener;

    public interface OnServiceDiscoverListener {
        /**
         * gatt is null when the discovery failed.
         */
        void onServiceDiscover(BluetoothGatt gatt);
    }

    public interface OnRecvDataListerner {
        void OnCharacteristicRecv(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    public interface OnWriteDataListener {
        void OnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    public BluetoothLeClass(Context context) {
        mContext = context;
    }

    public void setOnServiceDiscoverListener(OnServiceDiscoverListener listener) {
        mOnServiceDiscoverListener = listener;
    }

    public void setOnRecvDataListener(OnRecvDataListerner listener) {
        mOnRecvDataListener = listener;
    }

    public void setOnWriteDataListener(OnWriteDataListener listener) {
        mOnWriteDataListener = listener;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtils.e("OTA gatt state == " + newState + " status == " + status);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                isDisconnected = false;
                // Discovery follows the MTU exchange (onMtuChanged).
                if (!gatt.requestMtu(OTA_MTU)) {
                    gatt.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                isDisconnected = true;
                gatt.close();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            LogUtils.e("OTA gatt mtu == " + mtu + " status == " + status);
            gatt.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (mOnServiceDiscoverListener != null) {
                mOnServiceDiscoverListener.onServiceDiscover(status == BluetoothGatt.GATT_SUCCESS ? gatt : null);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (mOnRecvDataListener != null) {
                mOnRecvDataListener.OnCharacteristicRecv(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mOnWriteDataListener != null) {
                mOnWriteDataListener.OnCharacteristicWrite(gatt, characteristic, status);
            }
        }
    };

    /**
     * Gets the phone's Bluetooth adapter; false when the phone has none.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Starts connecting to the device with this MAC; the result comes through the listeners.
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        isDisconnected = false;
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return mBluetoothGatt.getServices();
    }

    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        return mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }

    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        return mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Writes the characteristic's current value (with response); true when the write started.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }
}
