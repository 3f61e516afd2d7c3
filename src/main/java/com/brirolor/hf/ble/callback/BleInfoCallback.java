/*
 * Listener contract that BleDataUtils calls to fan out alarm lists, device control requests,
 * setting acknowledgements with a success flag, and user or settings refresh notices.
 */
package com.brirolor.hf.ble.callback;

import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;

import java.util.List;

public interface BleInfoCallback {
    void callAlarmclock(List<AlarmClockBean> list);//同步到闹钟

    void callDeviceContro(DeviceContro deviceContro);

    void callSettingSuccess(SettingSuccess settingSuccess,boolean isSuccess);

    void callUserUpdate();//更新用户信息

    void callSettingUpdate();//更新设置信息
}
