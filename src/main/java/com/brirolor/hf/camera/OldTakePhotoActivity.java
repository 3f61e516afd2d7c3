/*
 * Shows the camera preview and takes pictures from on-screen buttons or from commands sent by the
 * connected Bluetooth device. init registers the activity with BleDataUtils and, when connected,
 * sends switchPhoto(true); onDestroy sends switchPhoto(false) and unregisters, so the two must
 * stay paired. One shared flag, isTake, gates every shot: taking a picture, toggling the flash or
 * switching cameras clears it and posts runnable, which sets it back after 2000 ms. Device
 * callbacks are moved to the UI thread before they touch the camera or close the screen.
 */
package com.brirolor.hf.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.ys.module.toast.ToastTool;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleStateListener;

import java.util.List;

/**
 * 拍照activity
 */
public class OldTakePhotoActivity extends BaseActivity implements BleInfoCallback, BleStateListener {

    @BindView(R.id.camera_view)
    CameraView mCameraView;

    /**
     * Message codes for the handler below, whose switch acts on TAKE_PHONE and CALL.
     */
    private final int SCAN_DEVICE_START = 0, SCAN_DEVICE_STOP = 1, CONNECT_DEVICE_START = 2, CONNECT_DEVICE_SUCC = 4
            , CONNECT_DEVICE_FAIL = 5, DEVICE_ADD = 6, CALL = 7, TAKE_PHONE = 8;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_photo;
    }


    @Override
    protected void init() {
        //注册监听
        BleDataUtils.addCallBack(this);
        initReceiver();
        // Tells the device to enter photo mode only when a connection exists.
        if (isConnect()) {
            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.switchPhoto(true));
        }
    }

    /**
     * 拍照按钮
     */
    @OnClick(R.id.take_phone_img)
    void takePhone(View view) {
        // During the 2-second lockout the press is refused with a toast, so a tap or a device
        // trigger in that window takes no picture.
        if (!isTake) {
            ToastTool.showNormalShort(this, R.string.take_unfinish_text);
            return;
        }
        if (isTake) {
            isTake = false;
            // The re-enable is posted before the capture starts; a shot at t=0 leaves isTake false
            // until t=2000 ms.
            handler.postDelayed(runnable, 2000);
            mCameraView.takePicture();
        } else {
            ToastTool.showNormalShort(this, R.string.picturing_text);
        }
    }

    /**
     * 闪光灯开关
     */
    @OnClick(R.id.flash_img)
    void flashMode(View view) {
        mCameraView.turnLight((ImageView) view);
        // Flash changes start the same lockout, so no shot can follow within 2 seconds.
        isTake = false;
        handler.postDelayed(runnable, 2000);
    }

    /**
     * 前后摄像头切换开关
     */
    @OnClick(R.id.switch_img)
    void switchCamera(View view) {
        mCameraView.switchCamera();
        // Camera switches also start the lockout, giving the new camera time before a shot is
        // allowed.
        isTake = false;
        handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        registerReceiver(MyReceiver, intentFilter);
    }


    BroadcastReceiver MyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in init.
        unregisterReceiver(MyReceiver);
        if (isConnect()) {
            // Takes the device out of photo mode before the callback is removed.
            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.switchPhoto(false));
        }
        BleDataUtils.removeCallBack(this);
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean success) {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
        // Device commands are run on the UI thread because they touch the camera view or finish
        // the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (deviceContro) {
                    case DEVICE_TAKE_PHOTO:
                        // takePhone does not read its view argument, so a device trigger passes
                        // through the same lockout as a button press.
                        takePhone(null);
                        break;
                    case DEVICE_CLOSE_PHOTO:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }


    /**
     * Each post schedules its own run: with a shot at 0 ms and a flash toggle at 1500 ms, the
     * first run sets isTake true at 2000 ms.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isTake = true;
        }
    };
    /**
     * True means a picture may be taken now.
     */
    boolean isTake = true;

    /**
     * TAKE_PHONE takes a gated shot without a toast when blocked; CALL goes through takePhone,
     * which shows the toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAKE_PHONE:
                    if (isTake) {
                        isTake = false;
                        handler.postDelayed(runnable, 2000);
                        mCameraView.takePicture();
                    }
                    break;
                case CALL:
                    takePhone(null);
                    break;
            }
        }
    };

    @Override
    public void deviceStateChange(String address, DeviceState deviceState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any state change rechecks isConnect() instead of reading deviceState, and closes
                // the screen once the connection is gone.
                if (!isConnect()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onNotifySuccess(String address) {

    }

    @Override
    public void reConnected(String address) {

    }
}
