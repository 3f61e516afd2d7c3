/*
 * Bridges the camera screen and the wearable over BLE in both directions. Broadcasts that match
 * createIntentFilter make onReceive write a switchPhoto command to the device, but only while
 * isConnect reports a link. Device control events arrive through callDeviceContro once initSelf
 * has registered this object with BleDataUtils, and are re-sent as app-wide broadcasts.
 * Registering the receiver with the filter and calling initSelf are separate steps, so each
 * direction works only after its own step.
 */
package com.brirolor.hf.cameraModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;

import java.util.List;

import basecamera.module.cfg.ActionCfg;
import ycble.runchinaup.log.ycBleLog;

/**
 * 接收相机状态改变的广播接收类
 */
public class CameraSateReceiver extends BroadcastReceiver implements BleInfoCallback {

    //创建过滤规则，描述哪些广播可以被该广播接收器接收
    public static IntentFilter createIntentFilter(){
        IntentFilter intentFilter = new IntentFilter();
        // Only these two actions reach onReceive, so the switch handles just these two cases and
        // has no default branch.
        intentFilter.addAction(ActionCfg.exitTakePhotoForDev);
        intentFilter.addAction(ActionCfg.enterTakePhotoForDev);
        return intentFilter;
    }
    //注册蓝牙数据回调
    public void initSelf(){
        BleDataUtils.addCallBack(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            //通知将设备的相机模式关闭
            case ActionCfg.exitTakePhotoForDev:
                ycBleLog.e("退出设备上的相机模式");
                if (isConnect()) {
                    // The command is dropped, not queued, while the device is not connected, and
                    // the receiver does not retry it.
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.switchPhoto(false));
                }
                break;

            //通知将设备的相机模式打开
            case ActionCfg.enterTakePhotoForDev:
                ycBleLog.e("启动设备上的相机模式");
                if (isConnect()) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.switchPhoto(true));
                }
                break;
        }
    }
    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
        switch (deviceContro){
            case DEVICE_CLOSE_PHOTO:   //设备端关闭拍照时,通知app退出相机
                // Sent through the application context, so any receiver registered for these
                // actions gets it; other DeviceContro values are ignored.
                MyApp.getApplication().sendBroadcast(new Intent(ActionCfg.exitTakePhotoForApp));
                break;
            case DEVICE_TAKE_PHOTO:    //发射拍摄通知
                MyApp.getApplication().sendBroadcast(new Intent(ActionCfg.takePhotoAction));
                break;
        }
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean b) {

    }

    //是否连接
    public boolean isConnect(){
        DeviceState deviceState= BleManage.getInstance().getMySingleDriver().getDeviceState();
        boolean isConnect=true;
        // Exactly these three states count as not connected; any other DeviceState value is
        // treated as connected.
        if(deviceState==DeviceState.DISCONNECT||deviceState==DeviceState.DISCONNECTING||deviceState==DeviceState.CONNECTING){
            isConnect = false;
        }
        return isConnect;
    }
}
