/*
 * Shows and changes the band's vibration switch and opens related setting screens. The checkbox
 * starts from BleDataUtils.isVibration. Confirm writes the checked state to the device, and the
 * stored flag changes only when callSettingSuccess reports the basic setting as succeeded. The
 * screen registers for device results in init and unregisters in onDestroy.
 */
package com.brirolor.hf.function.device;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

public class BasicSettingActivity extends BaseActivity implements BleInfoCallback{
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_vibration)
    CheckBox cb_vibration;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_basic_setting;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_basic_setting);
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                confirm();
            }
        });
        initShow();
        BleDataUtils.addCallBack(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }
    private void confirm() {
        // Nothing is written while disconnected. No waiting dialog is shown, so the result appears
        // only as a toast.
        if (isConnect()) {
            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingDeviceBasis(cb_vibration.isChecked()));
        }
    }

    private void initShow() {
        cb_vibration.setChecked(BleDataUtils.isVibration);
    }

    @OnClick({R.id.rl_disturb_mode,R.id.rl_heart_rate_switch,R.id.rl_sleep_monitoring_switch,R.id.rl_hand_bright_switch})
    void click(View v){
        // The hand-bright, sleep-monitoring and disturb-mode rows all open PowerLowerActivity,
        // with 1, 2 or 3 as the argument; the heart rate row opens its own screen.
        switch (v.getId()){
            case R.id.rl_hand_bright_switch:
            showActivity(PowerLowerActivity.class,1);
                break;
            case R.id.rl_heart_rate_switch:
                showActivity(HeartRateTestActivity.class);

                break;
            case R.id.rl_sleep_monitoring_switch:
                showActivity(PowerLowerActivity.class,2);
            break;
                case R.id.rl_disturb_mode:
                showActivity(PowerLowerActivity.class,3);
                break;
        }
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeanList) {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callSettingSuccess(final SettingSuccess s, final boolean isSuccess) {
        // The work touches toasts and the checkbox, so it runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results for other settings are ignored here.
                if (s==SettingSuccess.SUCCESS_KEY_SETTING_DEVICE_BASIS){
                    if (isSuccess){
                        // The box is read when the result arrives, so isVibration takes the box's
                        // state at that moment. On failure isVibration keeps its old value.
                        BleDataUtils.isVibration = cb_vibration.isChecked();
                        ToastTool.showNormalShort(BasicSettingActivity.this, R.string.setting_success_text);
                    }else {
                        ToastTool.showNormalShort(BasicSettingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }
}
