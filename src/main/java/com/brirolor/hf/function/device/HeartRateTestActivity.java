/*
 * Edits the watch's automatic heart-rate test settings: the on/off switch, the sleep switch, a
 * start/end time window and a repeat cycle. init copies the shared BleDataUtils.autoBean field by
 * field into the local autoBean, and everything on this screen edits only that copy. The
 * checkboxes write to it directly; the time and cycle pickers report back through handler, which
 * updates the copy and redraws it with initShow. The title's confirm button writes the encoded
 * copy to the device. The device's answer arrives in callSettingSuccess, which is registered in
 * init and removed in onDestroy; on success it saves the bytes and replaces the shared bean.
 */
package com.brirolor.hf.function.device;

import android.os.Handler;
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
import com.brirolor.hf.ble.bean.HeartAutoTestBean;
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

import java.util.ArrayList;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

/**
 * 心率测试
 */

public class HeartRateTestActivity extends BaseActivity implements BleInfoCallback {

    /**
     * Request codes passed to ChooserUtils and read back as msg.what in handler. The three values
     * must stay distinct so each picker result reaches the right branch.
     */
    private static final int SELECT_HEARTRATE_START_TIME_CODE = 1003;
    private static final int SELECT_HEARTRATE_END_TIME_CODE = 1004;
    private static final int SELECT_HEARTRATE_REPATE_CYC_CODE = 1005;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_heart_test)
    CheckBox cb_heart_test;
    @BindView(R.id.cb_heart_sleep)
    CheckBox cb_heart_sleep;
    @BindView(R.id.tv_hearttest_start_time)
    TextView tv_hearttest_start_time;
    @BindView(R.id.tv_hearttest_end_time)
    TextView tv_hearttest_end_time;
    @BindView(R.id.tv_hearttest_repeat_cyc)
    TextView tv_hearttest_repeat_cyc;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_heart_rate_test;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_title_heart_test);
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // Nothing is sent and no dialog opens unless isConnect() returns true.
                if (isConnect()) {
                    // This dialog stays open until callSettingSuccess receives the heart-auto
                    // acknowledgement.
                    dialog.show("");
                    NotifyOrWriteUtils.writeData( null,SettingIssuedUtils.setHeartAuto(autoBean) );
                }
            }
        });

        // Listeners are attached before initShow. When initShow's setChecked changes a box, the
        // listener fires and writes back 1 or 0 for the value just read.
        initClick();
        BleDataUtils.addCallBack(this);
        // Copying each field, not the reference, keeps the shared bean unchanged until the device
        // accepts the write.
        autoBean.setPowerSwitch(BleDataUtils.autoBean.getPowerSwitch());
        autoBean.setHeartSleep(BleDataUtils.autoBean.getHeartSleep());
        autoBean.setStartHour(BleDataUtils.autoBean.getStartHour());
        autoBean.setStartMinute(BleDataUtils.autoBean.getStartMinute());
        autoBean.setEndHour(BleDataUtils.autoBean.getEndHour());
        autoBean.setEndMinute(BleDataUtils.autoBean.getEndMinute());
        autoBean.setCycle(BleDataUtils.autoBean.getCycle());
        initShow();
    }

    private void initClick() {
        cb_heart_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoBean.setPowerSwitch(isChecked ? 1 : 0);
            }
        });
        cb_heart_sleep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoBean.setHeartSleep(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }


    private void initShow() {

        // Only an exact 1 counts as on. Any other stored value shows the box unchecked.
        cb_heart_test.setChecked(autoBean.getPowerSwitch() == 1);
        cb_heart_sleep.setChecked(autoBean.getHeartSleep() == 1);

        tv_hearttest_start_time.setText(DateShowUtils.show24Time(HeartRateTestActivity.this, autoBean.getStartHour(), autoBean.getStartMinute()));
        tv_hearttest_end_time.setText(DateShowUtils.show24Time(HeartRateTestActivity.this, autoBean.getEndHour(), autoBean.getEndMinute()));
        // The cycle is shown as the raw number followed by the minutes text, e.g. 90 gives "90"
        // plus that string.
        tv_hearttest_repeat_cyc.setText(autoBean.getCycle() + getString(R.string.minutes_text));


    }


    @OnClick({R.id.rl_heart_test, R.id.rl_hearttest_start_time, R.id.rl_hearttest_end_time, R.id.rl_hearttest_repeat_cyc})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_heart_test:
                break;
            case R.id.rl_hearttest_start_time:
                // The picker opens at the current start time. The result comes back to handler as
                // a TimeSelectBean under SELECT_HEARTRATE_START_TIME_CODE.
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_HEARTRATE_START_TIME_CODE, handler, new TimeSelectBean(0, autoBean.getStartHour(), autoBean.getStartMinute()), false);
                break;
            case R.id.rl_hearttest_end_time:
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_HEARTRATE_END_TIME_CODE, handler, new TimeSelectBean(0, autoBean.getEndHour(), autoBean.getEndMinute()), false);
                break;
            case R.id.rl_hearttest_repeat_cyc:
                // The list is cleared first so repeated taps do not pile up duplicate options. The
                // current cycle goes in as a string next to the three choices.
                itemHeartRateDatas.clear();
                itemHeartRateDatas.add("60");
                itemHeartRateDatas.add("90");
                itemHeartRateDatas.add("120");
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_HEARTRATE_REPATE_CYC_CODE, handler, autoBean.getCycle() + "", itemHeartRateDatas);
                break;
        }
    }

    private List<String> itemHeartRateDatas = new ArrayList<>();
    HeartAutoTestBean autoBean = new HeartAutoTestBean();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A start equal to the end would give an empty window, so the start is moved one
                // minute later. E.g. end 08:30 and chosen 08:30 give 08:31; chosen 23:59 gives
                // hour 24, which wraps to 00:00.
                case SELECT_HEARTRATE_START_TIME_CODE://开始时间
                    TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                    if (timeSelectBean.getHour() == autoBean.getEndHour() && timeSelectBean.getMinutes() == autoBean.getEndMinute()) {
                        ToastTool.showNormalLong(HeartRateTestActivity.this, getString(R.string.same_start_end_time));
                        if (timeSelectBean.getMinutes() == 59) {
                            int hour = timeSelectBean.getHour() + 1;
                            autoBean.setStartHour(hour == 24 ? 0 : hour);
                            autoBean.setStartMinute(0);

                        } else {
                            autoBean.setStartHour(timeSelectBean.getHour());
                            autoBean.setStartMinute(timeSelectBean.getMinutes() + 1);
                        }
                    } else {
                        autoBean.setStartHour(timeSelectBean.getHour());
                        autoBean.setStartMinute(timeSelectBean.getMinutes());
                    }
                    initShow();
                    break;
                // Mirrors the start case by moving the end one minute earlier. E.g. start 10:15
                // and chosen 10:15 give 10:14; chosen 00:00 gives hour -1, which wraps to 23:59.
                case SELECT_HEARTRATE_END_TIME_CODE://结束时间
                    timeSelectBean = (TimeSelectBean) msg.obj;
                    if (timeSelectBean.getHour() == autoBean.getStartHour() && timeSelectBean.getMinutes() == autoBean.getStartMinute()) {
                        ToastTool.showNormalLong(HeartRateTestActivity.this, getString(R.string.same_start_end_time));
                        if (timeSelectBean.getMinutes() == 0) {
                            int hour = timeSelectBean.getHour() - 1;
                            autoBean.setEndHour(hour == -1 ? 23 : hour);
                            autoBean.setEndMinute(59);
                        } else {
                            autoBean.setEndHour(timeSelectBean.getHour());
                            autoBean.setEndMinute(timeSelectBean.getMinutes() - 1);
                        }
                    } else {
                        autoBean.setEndHour(timeSelectBean.getHour());
                        autoBean.setEndMinute(timeSelectBean.getMinutes());
                    }
                    initShow();
                    break;
                case SELECT_HEARTRATE_REPATE_CYC_CODE:
                    String string = msg.obj.toString();
                    // Integer.valueOf throws NumberFormatException if the returned text is not a
                    // plain integer. The offered options are "60", "90" and "120".
                    autoBean.setCycle(Integer.valueOf(string));
                    initShow();
                    break;
            }
        }
    };

    /**
     * This screen ignores the other BleInfoCallback events. Only callSettingSuccess acts.
     */
    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockDatas) {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callSettingSuccess(final SettingSuccess settingEnum, final boolean isSuccess) {
        // The UI work (dialog, toasts, views) is posted with runOnUiThread, so it runs on the UI
        // thread whatever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acknowledgements for other settings are ignored and leave the dialog open.
                if (settingEnum == SettingSuccess.SUCCESS_KEY_SETTING_SET_HEART_AUTO ) {
                    dialog.cancel();
                    if (isSuccess) {
                        LogUtils.e("设置成功" + isSuccess);
                        ToastTool.showNormalShort(HeartRateTestActivity.this, R.string.setting_success_text);
                        // The saved string re-encodes autoBean with the same encoder used for the
                        // write, stored as hex under "key_heart_auto".
                        SpUtils.saveData("key_heart_auto", BleUtil.byte2HexStr(SettingIssuedUtils.setHeartAuto(autoBean)));
                        // BleDataUtils.autoBean takes a copy, so later edits here stay on this
                        // screen until the next accepted write.
                        BleDataUtils.autoBean=new Gson().fromJson(new Gson().toJson(autoBean), HeartAutoTestBean.class);
                        initShow();
                    } else {
                        ToastTool.showNormalShort(HeartRateTestActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }
}
