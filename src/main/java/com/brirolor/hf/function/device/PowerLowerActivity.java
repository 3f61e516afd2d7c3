/*
 * Edits one of three device settings, each an on/off switch with a start and end time, chosen by
 * the integer extra "value" (1, 2 or 3). init registers the screen as a BLE callback, copies the
 * matching shared bean from BleDataUtils field by field into the local bean, and shows it. The
 * checkbox and the two time pickers then change only that local copy. The title bar confirm button
 * turns the bean into bytes through SettingIssuedUtils and writes them. When the device answers,
 * callSettingSuccess closes the progress dialog and, only on success, saves the bytes and a copy
 * of the bean; onDestroy removes the callback again.
 */
package com.brirolor.hf.function.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.bean.PowerLowerBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.DateShowUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.brirolor.hf.utils.ChooserUtils;
import com.brirolor.hf.utils.TimeSelectBean;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

import ycble.runchinaup.util.BleUtil;

/**
 * 描述：亮屏 睡眠监测 免打扰模式 开启 关闭
 */

public class PowerLowerActivity extends BaseActivity implements BleInfoCallback {

    /**
     * Message codes handed to ChooserUtils along with the handler; the handler switches on
     * msg.what to tell a picked start time from a picked end time.
     */
    private static final int SELECT_SEDENTARY_START_TIME_CODE = 1003;
    private static final int SELECT_SEDENTARY_END_TIME_CODE = 1004;

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.cb_switch)
    CheckBox cb_switch;
    @BindView(R.id.item_tv_sedentary_start_time)
    TextView item_tv_sedentary_start_time;
    @BindView(R.id.item_tv_sedentary_end_time)
    TextView item_tv_sedentary_end_time;

    /**
     * Working copy of the setting being edited: init fills it from the shared bean, and the
     * confirm button writes it, so the shared bean stays unchanged until the device accepts a
     * write.
     */
    PowerLowerBean bean = new PowerLowerBean();
    /**
     * Also decides which result type callSettingSuccess accepts.
     */
    int model = 1;// 1 手动亮屏  2 睡眠监测 3 免打扰模式


    @OnClick({R.id.rl_sedentary_end_time, R.id.rl_sedentary_start_time})
    public void click(View view) {
        // Each row opens the time picker preset with the bean's current time for that end; the
        // picked value arrives later in handler, not here.
        switch (view.getId()) {
            case R.id.rl_sedentary_start_time:
                ChooserUtils.showDialog(PowerLowerActivity.this, getString(R.string.date_select_text), SELECT_SEDENTARY_START_TIME_CODE, handler, new TimeSelectBean(0, bean.getStartHour(), bean.getStartMinute()), false);
                break;
            case R.id.rl_sedentary_end_time:
                ChooserUtils.showDialog(PowerLowerActivity.this, getString(R.string.date_select_text), SELECT_SEDENTARY_END_TIME_CODE, handler, new TimeSelectBean(0, bean.getEndHour(), bean.getEndMinute()), false);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_power_lower;
    }

    @Override
    protected void init() {
        // Falls back to 1 when the extra is absent. A value outside 1 to 3 matches no case here or
        // in the confirm callback, so the bean keeps its defaults and confirm writes nothing.
        model = getIntent().getIntExtra("value", 1);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        initClick();
        // Registered before any write so that the device's answer reaches callSettingSuccess;
        // onDestroy removes it again.
        BleDataUtils.addCallBack(this);
        switch (model) {
            case 1:
                tb_title.setTitle(R.string.set_basic_hand_bright);
                // Fields are copied one at a time, so the local bean stays a separate object from
                // BleDataUtils.handBrightBean.
                bean.setPowerSwitch(BleDataUtils.handBrightBean.getPowerSwitch());
                bean.setStartHour(BleDataUtils.handBrightBean.getStartHour());
                bean.setStartMinute(BleDataUtils.handBrightBean.getStartMinute());
                bean.setEndHour(BleDataUtils.handBrightBean.getEndHour());
                bean.setEndMinute(BleDataUtils.handBrightBean.getEndMinute());
                break;
            case 2:
                tb_title.setTitle(R.string.set_basic_sleep_monitoring);
                bean.setPowerSwitch(BleDataUtils.sleepNonitringBean.getPowerSwitch());
                bean.setStartHour(BleDataUtils.sleepNonitringBean.getStartHour());
                bean.setStartMinute(BleDataUtils.sleepNonitringBean.getStartMinute());
                bean.setEndHour(BleDataUtils.sleepNonitringBean.getEndHour());
                bean.setEndMinute(BleDataUtils.sleepNonitringBean.getEndMinute());
                break;
            case 3:
                tb_title.setTitle(R.string.disturb_mode_text);
                bean.setPowerSwitch(BleDataUtils.DisturbModeBean.getPowerSwitch());
                bean.setStartHour(BleDataUtils.DisturbModeBean.getStartHour());
                bean.setStartMinute(BleDataUtils.DisturbModeBean.getStartMinute());
                bean.setEndHour(BleDataUtils.DisturbModeBean.getEndHour());
                bean.setEndMinute(BleDataUtils.DisturbModeBean.getEndMinute());
                break;
        }
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                // When not connected, nothing is written and the progress dialog is not opened.
                if (isConnect()) {
                    // The dialog stays open until callSettingSuccess receives the result type
                    // matching model.
                    dialog.show("");
                    switch (model) {
                        case 1:
                            // The write carries the bean as it is at this moment, including edits
                            // not yet saved anywhere else.
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingDeviceBasisHandBriht(bean));
                            break;
                        case 2:
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingSleepNonitring(bean));
                            break;
                        case 3:
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingDisturbMode(bean));
                            break;
                    }
                }
            }
        });
        // Runs after the switch above has filled the bean, so the views show the copied values.
        initShow();
    }

    private void initClick() {
        cb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked becomes 1 and unchecked becomes 0; these are the only values the switch
                // ever stores.
                bean.setPowerSwitch(b?1:0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }


    private void initShow() {
        // Only a stored value of exactly 1 shows as on; any other value shows as off.
        cb_switch.setChecked(bean.getPowerSwitch()==1?true:false);
        item_tv_sedentary_start_time.setText(DateShowUtils.show24Time(this, bean.getStartHour(), bean.getStartMinute()));
        item_tv_sedentary_end_time.setText(DateShowUtils.show24Time(this, bean.getEndHour(), bean.getEndMinute()));
    }


    /**
     * Tied to the main looper, so picker results are handled on the UI thread and initShow can
     * update the views directly.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_SEDENTARY_START_TIME_CODE://开始时间
                    TimeSelectBean selectBean = (TimeSelectBean) msg.obj;
                    LogUtils.e("time select start == " + selectBean.getHour() + ":" + selectBean.getMinutes());
                    //防止 起始时间和结束时间一致
                    if (selectBean.getHour() == bean.getEndHour() && selectBean.getMinutes() == bean.getEndMinute()) {
                        ToastTool.showNormalLong(PowerLowerActivity.this, getString(R.string.same_start_end_time));
                        // Minute 59 carries into the next hour at minute 0, and hour 24 wraps to
                        // 0, so a start of 23:59 against an end of 23:59 becomes 0:00.
                        if (selectBean.getMinutes() == 59) {
                            int hour = selectBean.getHour() + 1;
                            bean.setStartHour(hour == 24 ? 0 : hour);
                            bean.setStartMinute(0);
                        } else {
                            bean.setStartHour(selectBean.getHour());
                            bean.setStartMinute(selectBean.getMinutes() + 1);
                        }
                    } else {
                        // Any other time is kept as picked, including one that puts the start
                        // after the end.
                        bean.setStartHour(selectBean.getHour());
                        bean.setStartMinute(selectBean.getMinutes());
                    }
                    // Redraws both time labels and the switch from the bean.
                    initShow();
                    break;
                case SELECT_SEDENTARY_END_TIME_CODE://结束时间
                    selectBean = (TimeSelectBean) msg.obj;
                    LogUtils.e("time select end == " + selectBean.getHour() + ":" + selectBean.getMinutes());
                    //防止 起始时间和结束时间一致
                    if (selectBean.getHour() == bean.getStartHour() && selectBean.getMinutes() == bean.getStartMinute()) {
                        ToastTool.showNormalLong(PowerLowerActivity.this, getString(R.string.same_start_end_time));

                        // Minute 0 borrows from the previous hour at minute 59, and hour -1 wraps
                        // to 23, so an end of 0:00 against a start of 0:00 becomes 23:59.
                        if (selectBean.getMinutes() == 0) {
                            int hour = selectBean.getHour() - 1;
                            bean.setEndHour(hour == -1 ? 23 : hour);
                            bean.setEndMinute(59);
                        } else {
                            bean.setEndHour(selectBean.getHour());
                            bean.setEndMinute(selectBean.getMinutes() - 1);
                        }
                    } else {
                        bean.setEndHour(selectBean.getHour());
                        bean.setEndMinute(selectBean.getMinutes());
                    }
                    initShow();
                    break;

            }
        }
    };


    @Override
    public void callSettingSuccess(final SettingSuccess success, final boolean isSuccess) {
        // All work is posted to the UI thread because it closes the dialog and shows toasts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result is handled only when its type matches the setting this screen edits;
                // results for other settings leave the dialog open and change nothing.
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_BASIC_HAND_BRIGHT && model == 1) {
                    dialog.cancel();
                    if (isSuccess) {
                        // The saved hex string is rebuilt from the bean with the same builder used
                        // for the write, under a key fixed for each setting.
                        SpUtils.saveData("key_hand_bright", BleUtil.byte2HexStr(SettingIssuedUtils.settingDeviceBasisHandBriht(bean)));
                        // The shared field takes a copy, so later edits here leave the shared
                        // values alone until the next accepted write.
                        BleDataUtils.handBrightBean = new Gson().fromJson(new Gson().toJson(bean), PowerLowerBean.class);
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                    } else {
                        // On failure the shared bean and the saved bytes stay as they were, and
                        // the edits remain in the local bean for another try.
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_BASIC_SLEEP_MONITORING && model == 2) {
                    dialog.cancel();
                    if (isSuccess) {
                        SpUtils.saveData("key_sleep_monitoring", BleUtil.byte2HexStr(SettingIssuedUtils.settingSleepNonitring(bean)));
                        BleDataUtils.sleepNonitringBean = new Gson().fromJson(new Gson().toJson(bean), PowerLowerBean.class);
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_BASIC_DISTURB_MODE && model == 3) {
                    dialog.cancel();
                    if (isSuccess) {
                        SpUtils.saveData("key_disturb_mode", BleUtil.byte2HexStr(SettingIssuedUtils.settingDisturbMode(bean)));
                        BleDataUtils.DisturbModeBean = new Gson().fromJson(new Gson().toJson(bean), PowerLowerBean.class);
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(PowerLowerActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    /**
     * The remaining BleInfoCallback methods have no work to do on this screen; it reacts only to
     * setting results.
     */
    @Override
    public void callDeviceContro(DeviceContro contro) {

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
}
