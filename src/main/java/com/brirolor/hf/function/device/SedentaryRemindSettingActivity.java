/*
 * Edits the sedentary-reminder settings of a connected BLE device and writes them to it. On start,
 * init copies the shared remindBean from BleDataUtils into a local bean and shows it. Checkboxes,
 * single-choice dialogs and the repeat-period screen then change only that local bean, with dialog
 * picks arriving as Handler messages. The title bar's confirm button sends the encoded bean, and
 * the reply comes back through the BleInfoCallback registered in init, where a success replaces
 * the shared bean and stores the payload. The callback is removed again in onDestroy.
 */
package com.brirolor.hf.function.device;

import android.content.Intent;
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
import com.brirolor.hf.ble.bean.SedentaryRemindBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.ble.utils.ReportUtils;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.brirolor.hf.utils.ChooserUtils;
import com.brirolor.hf.utils.StringUtils;
import com.brirolor.hf.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

public class SedentaryRemindSettingActivity extends BaseActivity implements BleInfoCallback {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.cb_no_disturbing)
    CheckBox cb_no_disturbing;

    @BindView(R.id.cb_sedentary_switch)
    CheckBox cb_sedentary_switch;

    //提醒时间
    @BindView(R.id.item_tv_sedentary_time)
    TextView item_tv_sedentary_time;
    //开始时间
    @BindView(R.id.item_tv_sedentary_start_time)
    TextView item_tv_sedentary_start_time;
    //结束时间
    @BindView(R.id.item_tv_sedentary_end_time)
    TextView item_tv_sedentary_end_time;
    //重复周期
    @BindView(R.id.tv_report_value)
    TextView tv_report_value;

    TimeSelectBean startTime;
    TimeSelectBean endTime;

    /**
     * Message what-codes passed to ChooserUtils together with the handler, so handleMessage can
     * tell which dialog a picked value came from.
     */
    private static final int SELECT_SEDENTARY_TIME_CODE = 1002;
    private static final int SELECT_SEDENTARY_START_TIME_CODE = 1003;
    private static final int SELECT_SEDENTARY_END_TIME_CODE = 1004;

    /**
     * Reminder-interval choices in minutes, rebuilt each time that dialog opens; clearing first
     * keeps repeated opens from adding duplicates.
     */
    private List<String> itemSedentaryDatas = new ArrayList<>();
    /**
     * Hour labels "00:00" to "23:00"; a label's index in this list equals its hour, which
     * handleMessage relies on to turn a picked label back into an hour number.
     */
    private List<String> itemSedentaryTime = new ArrayList<>();

    /**
     * Working copy edited on this screen; the shared bean is only replaced from it once the device
     * reports success.
     */
    SedentaryRemindBean bean = new SedentaryRemindBean();


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sedentary_remind_setting;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_sedentary_remind);
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                confirm();
            }
        });
        // Fields are copied one by one so that edits here do not change BleDataUtils.remindBean
        // before the write succeeds.
        bean.setSwitchCtr(BleDataUtils.remindBean.getSwitchCtr());
        bean.setLunchBreak(BleDataUtils.remindBean.getLunchBreak());
        bean.setTime(BleDataUtils.remindBean.getTime());
        bean.setStartTime(BleDataUtils.remindBean.getStartTime());
        bean.setEndTime(BleDataUtils.remindBean.getEndTime());
        bean.setRepeat(BleDataUtils.remindBean.getRepeat());
        bean.setThreshold(BleDataUtils.remindBean.getThreshold());
        initShow();
        initClick();
        // Registered here and removed in onDestroy, so the callback list does not keep delivering
        // to this activity after it closes.
        BleDataUtils.addCallBack(this);

        // Filled after initShow, which formats hours itself and does not read this list; it only
        // has to be filled before a time dialog opens.
        for (int i = 0; i < 24; i++) {
            itemSedentaryTime.add(StringUtils.formatStr("%02d:00", i));
        }
    }

    private void initClick() {
        // The setChecked calls in initShow, whether at start or after a time pick, also fire these
        // listeners, but they only write back the value the bean already holds.
        cb_no_disturbing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setLunchBreak(isChecked ? 1 : 0);
            }
        });

        cb_sedentary_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setSwitchCtr(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }

    /**
     * Redraws every field from the bean; handleMessage calls it after a start or end change so
     * both labels stay current. Hours show as two-digit whole hours, e.g. 7 as "07:00".
     */
    private void initShow() {
        cb_no_disturbing.setChecked(bean.getLunchBreak() == 1);
        cb_sedentary_switch.setChecked(bean.getSwitchCtr() == 1);
        item_tv_sedentary_time.setText(bean.getTime() + getString(R.string.minutes_text));
        item_tv_sedentary_start_time.setText(StringUtils.formatStr("%02d:00", bean.getStartTime()));
        item_tv_sedentary_end_time.setText(StringUtils.formatStr("%02d:00", bean.getEndTime()));
        initReport();

    }

    private void initReport() {
        //重复周期
        tv_report_value.setText(ReportUtils.getReport(this, bean.getRepeat()));
    }

    /**
     * Checkbox states are read again before encoding, and the threshold is fixed at 15. Nothing is
     * sent and no dialog opens when isConnect() is false; otherwise the progress dialog stays up
     * until callSettingSuccess reports this setting.
     */
    private void confirm() {
        bean.setLunchBreak(cb_no_disturbing.isChecked() ? 1 : 0);
        bean.setSwitchCtr(cb_sedentary_switch.isChecked() ? 1 : 0);
        bean.setThreshold(15);
        if (isConnect()) {
            dialog.show("");
            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingSedentaryRemind(bean));
        }
    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public void callSettingSuccess(final SettingSuccess success, final boolean isSuccess) {
        // Dialog and toast work is posted with runOnUiThread so it runs on the main thread
        // whichever thread delivers the callback. Replies for other settings are ignored and leave
        // the dialog open.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_SEDENTARY_REMIND) {
                    dialog.cancel();
                    if (isSuccess) {
                        // A copy of the edited bean becomes the shared one. The stored hex string is
                        // built from the same payload that was written to the device.
                        BleDataUtils.remindBean = new Gson().fromJson(new Gson().toJson(bean), SedentaryRemindBean.class);
                        SpUtils.saveData("key_sedentary_remind", BleUtil.byte2HexStr(SettingIssuedUtils.settingSedentaryRemind(bean)));
                        ToastTool.showNormalShort(SedentaryRemindSettingActivity.this, R
                                .string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(SedentaryRemindSettingActivity.this, R
                                .string.setting_fail_text);
                    }
                }
            }
        });
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeans) {

    }

    /**
     * Receives picks from the chooser dialogs on the main looper; msg.obj holds the chosen label
     * string.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_SEDENTARY_TIME_CODE:
                    //提醒时间
                    String minutes = msg.obj.toString();
                    // Options are the minute strings built in click, e.g. "75" is stored as 75;
                    // the label shows the string plus the minutes suffix.
                    bean.setTime(Integer.valueOf(minutes));
                    item_tv_sedentary_time.setText(minutes + getString(R.string.minutes_text));
                    break;
                case SELECT_SEDENTARY_START_TIME_CODE:
                    //起始时间
                    int start = itemSedentaryTime.indexOf(msg.obj);
                    // Start may not equal end, so it is moved one hour later, wrapping 24 to 0.
                    // With end 5, picking "05:00" gives start 6; with end 23, picking "23:00"
                    // gives start 0.
                    if (start == bean.getEndTime()) {
                        ToastTool.showNormalLong(SedentaryRemindSettingActivity.this, getString(R.string.same_start_end_time));
                        ++start;
                        start = (start == 24)?0:start;
                        bean.setStartTime(start);
                    } else {
                        bean.setStartTime(start);
                    }
                    initShow();
                    break;
                case SELECT_SEDENTARY_END_TIME_CODE:
                    //终止时间
                    int end = itemSedentaryTime.indexOf(msg.obj);
                    // End may not equal start, so it is moved one hour earlier, wrapping -1 to 23.
                    // With start 8, picking "08:00" gives end 7; with start 0, picking "00:00"
                    // gives end 23.
                    if (end == bean.getStartTime()) {
                        ToastTool.showNormalLong(SedentaryRemindSettingActivity.this, getString(R.string.same_start_end_time));
                        --end;
                        end = (end == -1)?23:end;
                        bean.setEndTime(end);
                    } else {
                        bean.setEndTime(end);
                    }
                    initShow();
                    break;
                default:
                    break;
            }

        }
    };

    @OnClick({R.id.rl_sedentary_time, R.id.rl_sedentary_start_time, R.id.rl_sedentary_end_time, R.id.rl_sedentary_repeat_time})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_sedentary_time:
                //提醒时间
                itemSedentaryDatas.clear();
                itemSedentaryDatas.add("45");
                itemSedentaryDatas.add("60");
                itemSedentaryDatas.add("75");
                itemSedentaryDatas.add("90");
                itemSedentaryDatas.add("105");
                itemSedentaryDatas.add("120");
                // The pick returns through handler under SELECT_SEDENTARY_TIME_CODE, where the
                // string is parsed into the bean.
                ChooserUtils.showSingleDialog(this, getString(R.string.tv_sedentary_time), SELECT_SEDENTARY_TIME_CODE, handler,bean.getTime() + "", itemSedentaryDatas);
                break;
            case R.id.rl_sedentary_start_time:
                //起始时间
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_START_TIME_CODE, handler,StringUtils.formatStr("%02d:00", bean.getStartTime()), itemSedentaryTime);
                break;
            case R.id.rl_sedentary_end_time:
                //终止时间
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_END_TIME_CODE, handler,StringUtils.formatStr("%02d:00", bean.getEndTime()), itemSedentaryTime);
                break;
            case R.id.rl_sedentary_repeat_time:
                //重复周期
                showActivityForResult(BasicRepetitionPeriodActivity.class, 1000, bean.getRepeat());
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 is handled; the "report" extra falls back to 0x7f when absent, and
        // the summary text is redrawn from the new value.
        if (resultCode == 2000) {
            bean.setRepeat(data.getIntExtra("report", 0x7f));
            initReport();
        }
    }

}
