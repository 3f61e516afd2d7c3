package com.brirolor.hf.base.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirolor.hf.appstatus.AppStatusHelper;
import com.brirolor.hf.sharedpreferences.DeviceBean;
import com.brirolor.hf.sharedpreferences.SharePreferenceDevice;
import com.ys.module.log.LogUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleStateListener;

/**
 * Base of the activity that owns the band link while the UI lives (MainActivity): it listens to the
 * link state and reconnects the bound band, as MsgPushService does when no such activity exists.
 */
public abstract class BaseReconnectBlueActivity extends BaseActivity implements BleStateListener, AppStatusHelper.AppStatusListener {
    /**
     * true while the app is in the foreground: a finished settings sync then asks the band for its
     * history. In the background only queued messages are pushed.
     */
    public static boolean isNeedSync = true;

    private static final int RECONNECT_DEVICE = 100;

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECONNECT_DEVICE:
                    reConnectDevice();
                    break;
            }
        }
    };

    @Override
    protected void init() {
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 300);
    }

    /**
     * Needs a saved device with isBandle true; nothing is done while the driver reports CONNECT.
     */
    private void reConnectDevice() {
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(this);
        if (deviceBean != null && deviceBean.isBandle()) {
            if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT)
                return;
            BleManage.getInstance().getMySingleDriver().addReconnect(deviceBean.getmMac());
            BleManage.getInstance().getMySingleDriver().reConnectDevice(deviceBean.getmMac());
            LogUtils.e("BaseReconnectBlueActivity reConnectDevice: " + deviceBean.getmMac());
        }
    }

    @Override
    public void deviceStateChange(String mac, DeviceState deviceState) {
        if (deviceState == DeviceState.DISCONNECT) {
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 300);
        }
    }

    @Override
    public void reConnected(String mac) {

    }

    @Override
    public void onNotifySuccess(String mac) {

    }

    @Override
    public void onAppForeground() {
        isNeedSync = true;
    }

    @Override
    public void onAppBackground() {
        isNeedSync = false;
    }

    @Override
    protected void onDestroy() {
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        AppStatusHelper.getInstance().unRegisterAppStatusListener(this);
        mHandler.removeMessages(RECONNECT_DEVICE);
        super.onDestroy();
    }
}
