/*
 * Edits one alarm (date, hour and minute, plus a seven-bit repeat mask) and sends the whole alarm
 * list to the connected band. init takes either an existing alarm and its list index from the
 * intent, or a fresh alarm set to now. The time picker dialog, the date picker and the repeat
 * screen each change alarmClockBean and refresh the labels. Confirm builds sendList from
 * BleDataUtils.alarmClockBeanList, rejects an alarm whose hour and minute clash with another, and
 * writes the encoded list. The screen registers with BleDataUtils, and callSettingSuccess commits
 * sendList, saves it and closes the screen only when the device reports the alarm setting as done.
 */
package com.brirolor.hf.function.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.GeneralUtils;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.DateShowUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.ble.utils.ReportUtils;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.brirolor.hf.utils.ChooserUtils;
import com.brirolor.hf.utils.TimeSelectBean;
import com.ys.module.log.LogUtils;
import com.ys.module.select.OnPickerTimeClickListener;
import com.ys.module.select.UnLimitDatePicker;
import com.ys.module.toast.ToastTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

public class AlarmclocktimeSetingActivity extends BaseActivity implements BleInfoCallback{
    /**
     * Request code passed to the time picker dialog and checked as msg.what in handler.
     */
    private static final int SELECT_SEDENTARY_START_TIME_CODE = 1003;
    /**
     * Request code for the repeat screen; onActivityResult does not check it and goes by the
     * result code 2000 instead.
     */
    private static final int REPEAT_CODE = 1000;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_alarmset_start_time)
    TextView tv_alarmset_start_time;
    @BindView(R.id.tv_alarmset_warn_time)
    TextView tv_alarmset_warn_time;
    @BindView(R.id.tv_report_value)
    TextView tv_report_value;
    /**
     * The alarm being edited; it is replaced by the intent's copy when editing and is otherwise
     * filled by setTime.
     */
    AlarmClockBean alarmClockBean = new AlarmClockBean();
    /**
     * Index of the edited alarm in BleDataUtils.alarmClockBeanList, or -1 for a new alarm.
     */
    int position = -1;
    /**
     * The list sent to the device: the stored list with this alarm added or changed. It replaces
     * BleDataUtils.alarmClockBeanList once the device confirms.
     */
    private List<AlarmClockBean> sendList;
    // Receives the time chosen in the picker dialog
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code do nothing. The picker result changes only hour and
            // minute, then both labels and the repeat text are redrawn.
            if (msg.what == SELECT_SEDENTARY_START_TIME_CODE){
                TimeSelectBean bean = (TimeSelectBean) msg.obj;
                alarmClockBean.setHour(bean.getHour());
                alarmClockBean.setMinute(bean.getMinutes());
                initShow();
            }
        }
    };
    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarmclocktime_seting;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_alarm_remind);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        // Without a "position" extra the alarm counts as new, and confirm appends it.
        position = getIntent().getIntExtra("position",-1);
        if (getIntent().hasExtra("value")){
            alarmClockBean = (AlarmClockBean) getIntent().getSerializableExtra("value");
        }else {
            setTime();
        }
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // Nothing is sent while disconnected. The copy leaves the stored list untouched
                // until the device confirms.
                if (isConnect()) {
                    sendList = new ArrayList<>(BleDataUtils.alarmClockBeanList);
                    if (position == -1) {
                        for (AlarmClockBean bean : BleDataUtils.alarmClockBeanList) {
                            // Only hour and minute are compared, so an alarm at the same time on
                            // another date or with other repeat days is still rejected. Example:
                            // with 07:30 and 08:00 stored, a new 08:00 matches the second entry, a
                            // toast appears and nothing is sent.
                            if (bean.getHour() == alarmClockBean.getHour() && bean.getMinute() == alarmClockBean.getMinute()){
                                ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.repeat_alarm_clock_text);
                                return;
                            }
                        }
                        sendList.add(alarmClockBean);
                    } else {
                        // 循环判断时间是否重复，跳过自身
                        for (int i = 0; i < BleDataUtils.alarmClockBeanList.size(); i++) {
                            AlarmClockBean bean = BleDataUtils.alarmClockBeanList.get(i);
                            // Skipping its own index lets an edit that keeps its time pass.
                            // Editing index 0 of 07:30, 08:00 and leaving it at 07:30 finds no
                            // clash, while moving it to 08:00 clashes with index 1.
                            if (i == position){
                                continue;
                            }
                            if (bean.getHour() == alarmClockBean.getHour() && bean.getMinute() == alarmClockBean.getMinute()){
                                ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.repeat_alarm_clock_text);
                                return;
                            }
                        }
                        // position must be a valid index of the stored list; set replaces in place
                        // and keeps the list size.
                        sendList.set(position, alarmClockBean);
                    }

                    // The waiting dialog stays up until callSettingSuccess gets the alarm result
                    // and cancels it.
                    dialog.show("");
                    // The whole list is encoded and written, not only this alarm.
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingAlarmClock(sendList));
                }
            }
        });
        initShow();
        // Registering here lets alarm results reach callSettingSuccess; onDestroy removes the
        // registration again.
        BleDataUtils.addCallBack(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addCallBack in init so this screen stops getting device results once it is
        // destroyed.
        BleDataUtils.removeCallBack(this);
    }
    private void initShow() {
        // Year, month and day are joined as plain numbers, so month 3 shows as 3. The date picker
        // instead writes the zero-padded yyyy-MM-dd form, giving 03.
        tv_alarmset_start_time.setText(alarmClockBean.getYear()+"-"+alarmClockBean.getMonth()+"-"+alarmClockBean.getDay());
        tv_alarmset_warn_time.setText(DateShowUtils.show24Time(this,alarmClockBean.getHour(),alarmClockBean.getMinute()));
        initReport();
    }

    private void initReport() {
        tv_report_value.setText(ReportUtils.getReport(this,alarmClockBean.getReport()));
    }

    @OnClick({R.id.rl_alarmset_start_time,R.id.rl_alarmset_warn_time,R.id.rl_alarmset_repeat_time,R.id.rl_alarmnot_repeat})
    public void click(View v){
        switch (v.getId()){
            case R.id.rl_alarmset_start_time:
                pickerDate();
                break;
            case R.id.rl_alarmset_warn_time:
                ChooserUtils.showDialog(this,getString(R.string.date_select_text),SELECT_SEDENTARY_START_TIME_CODE,handler,
                        new TimeSelectBean(0,alarmClockBean.getHour(),alarmClockBean.getMinute()),false);

                break;
            case R.id.rl_alarmset_repeat_time:
                // The current mask goes to the repeat screen, which hands back the edited mask
                // through onActivityResult.
                showActivityForResult(BasicRepetitionPeriodActivity.class,REPEAT_CODE,alarmClockBean.getReport());
                break;
        }
    }
    /**
     * 选择时间
     */
    private void pickerDate() {
        UnLimitDatePicker overdueTime = new UnLimitDatePicker(this, "1994-07-21", new OnPickerTimeClickListener() {
            @Override
            public void onSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String showTime = simpleDateFormat.format(date);
                // The label and the bean's year, month and day take the chosen date.
                tv_alarmset_start_time.setText(showTime);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                alarmClockBean.setYear(c.get(Calendar.YEAR));
                // Calendar months run from 0 to 11, so 1 is added to store 1 to 12; setTime does
                // the same.
                alarmClockBean.setMonth(c.get(Calendar.MONTH) + 1);
                alarmClockBean.setDay(c.get(Calendar.DATE));
            }
        });

        overdueTime.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the result code BasicRepetitionPeriodActivity sets on confirm. Any other result,
        // such as backing out, leaves the mask as it was. The fallback 127 sets all seven low
        // bits, one per repeat checkbox.
        if (resultCode == 2000){
            int report =data.getIntExtra("report",127);
            alarmClockBean.setReport(report);
            initReport();
        }
    }
    /**
     * 设置默认时间
     */
    private void setTime() {
        Calendar c = Calendar.getInstance();
        Integer year = c.get(Calendar.YEAR);
        Integer month = c.get(Calendar.MONTH)+1;
        Integer date = c.get(Calendar.DATE);
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        Integer minute = c.get(Calendar.MINUTE);
        alarmClockBean.setYear(year);
        alarmClockBean.setMonth(month);
        alarmClockBean.setDay(date);
        alarmClockBean.setMinute(minute);
        alarmClockBean.setHour(hourOfDay);
        // 127 = 1+2+4+8+16+32+64, so a new alarm has all seven repeat days on.
        alarmClockBean.setReport(127);
    }
    /**
     * The callbacks this screen does not use are left empty.
     */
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
        // The result is applied on the UI thread because the dialog, toasts and finish all touch
        // the views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results for other settings, and alarm results before this screen sent its list,
                // are ignored on this screen.
                if (s==SettingSuccess.SUCCESS_KEY_SETTING_SET_ALARM_CLOCK && sendList != null){
                    dialog.cancel();
                    if (isSuccess){
                        ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.setting_success_text);
                        // Only now does the sent list become the stored list. On failure the
                        // stored list stays as it was and the user can confirm again.
                        BleDataUtils.alarmClockBeanList = sendList;
                        // The same encoding that was written to the device is stored as a hex
                        // string under the key alarm_clock.
                        SpUtils.saveData("alarm_clock", BleUtil.byte2HexStr(SettingIssuedUtils.settingAlarmClock(BleDataUtils.alarmClockBeanList)));
                        LogUtils.e("alarmClockSetting == "+  SpUtils.getData("alarm_clock",""));
                        if (isConnectForNull()) {
                            // The alarm list is requested from the device again before the screen
                            // closes.
                            NotifyOrWriteUtils.writeData(null, GeneralUtils.requsetAlarmClockInfo());
                        }
                        finish();
                    }else {
                        ToastTool.showNormalShort(AlarmclocktimeSetingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }
}
