/*
 * Reconnects a saved, bound BLE device and forwards its notifications, but only while MainActivity
 * is not alive. onCreate registers this service as a data listener and an anonymous state listener
 * on the BleManage single driver. Creation, each start command and each disconnect post a
 * RECONNECT_DEVICE message, which runs reConnectDevice on mHandler 300 ms later.
 */
package com.brirolor.hf.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.sharedpreferences.DeviceBean;
import com.brirolor.hf.sharedpreferences.SharePreferenceDevice;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleDataListener;
import com.yscoco.blue.listener.BleStateListener;

public class MsgPushService extends Service implements BleDataListener {


    /**============================================重连===================================================*/
    private final int RECONNECT_DEVICE = 100;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case RECONNECT_DEVICE:
                    reConnectDevice();
                    break;
            }
        }
    };
    /**
     * Kept in a field so that onDestroy removes the same instance that onCreate added.
     */
    private BleStateListener stateListener;


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("job onCreate =======");
        BleManage.getInstance().getMySingleDriver().addBleDataListener(this);
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 300);
        }
        BleManage.getInstance().getMySingleDriver().addBleStateListener(stateListener = new BleStateListener() {
            @Override
            public void deviceStateChange(String mac, DeviceState deviceState) {

                // The MainActivity check runs again on every state change because the activity may
                // open or close after onCreate. While it exists, the service does nothing.
                if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                    return;
                }
                LogUtils.e("job DeviceState == " + deviceState);
                // Only DISCONNECT queues a reconnect. Other states are only logged.
                if (deviceState == DeviceState.DISCONNECT)
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 300);
            }

            @Override
            public void reConnected(String mac) {

            }

            @Override
            public void onNotifySuccess(String mac) {

            }
        });

    }

    private void reConnectDevice() {
        LogUtils.e("job BaseReconnectBlueActivity == reConnectDevice");
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(this);
        // A null or unbound saved record does nothing. onCreate and onStartCommand can each queue
        // a message. The CONNECT check makes any extra run return without action once the device
        // is connected.
        if (deviceBean != null && deviceBean.isBandle()) {
            //判断当设备未连接时，去做连接功能
            if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT)
                return;
            // The MAC is registered with addReconnect before reConnectDevice is asked to connect
            // to it.
            BleManage.getInstance().getMySingleDriver().addReconnect(deviceBean.getmMac());
            BleManage.getInstance().getMySingleDriver().reConnectDevice(deviceBean.getmMac());
            LogUtils.e("job BaseReconnectBlueActivity 设备信息：" + deviceBean.getmMac());
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("job onStartCommand =======");
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 300);
        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read, so the null intent of a sticky restart is not touched.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }


    @Override
    public void onDestroy() {
        // Both listeners and a queued reconnect go with the service.
        BleManage.getInstance().getMySingleDriver().removeBleDataListener(this);
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(stateListener);
        mHandler.removeMessages(RECONNECT_DEVICE);
        LogUtils.e("job msg onDestroy =======");
        super.onDestroy();
    }

    @Override
    public void read(String mac, String uuid, byte[] valus) {

    }

    @Override
    public void notify(String mac, String uuid, byte[] values) {
        // While MainActivity is alive, notifications are ignored here.
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            return;
        }
        // Only values from this one characteristic are forwarded. The match uses case-sensitive
        // String.equals, so uuid must be non-null and in exactly this form.
        if (uuid.equals("6E400003-B5A3-F393-E0A9-E50E24DCCA9F")) {
            NotifyOrWriteUtils.notify(values);
        }
    }


}
