/*
 * Heart rate measurement screen: it shows today's last stored value plus today's minimum, average
 * and maximum, and a start/stop button sends a heart switch command to the connected device while
 * a heart icon blinks. A result arrives through HrDataHelper's onMeasureResult, which returns the
 * screen to idle, shows the value and rereads the summary. The device event
 * DEVICE_CLOSR_HEART_TEST, delivered through a BleInfoCallback, also ends the test with a toast.
 * State lives in isMeasure, boolFlag and one Handler; listeners are added in onResume and removed
 * in onDestroy, which also stops the blink loop.
 */
package com.brirolor.hf.function.home.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.brirolor.hf.databaseMoudle.hr.DayHrEntity;
import com.brirolor.hf.databaseMoudle.hr.HrDataHelper;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.MaxAvgMinBean;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Date;
import java.util.List;

/**
 * @Description: 心率测量
 **/
public class HrMeasureActivity extends BaseActivity implements HrDataHelper.HrDataCallback {

    @BindView(R.id.tb_title) TitleBar tb_title;
    @BindView(R.id.home_step_heart_iv) ImageView ivHeartIcon;
    @BindView(R.id.home_hr_fragment_min_tv) TextView tvMinHr;
    @BindView(R.id.home_hr_fragment_avg_tv) TextView tvAvgHr;
    @BindView(R.id.home_hr_fragment_max_tv) TextView tvMaxHr;
    @BindView(R.id.home_hr_measure_result_tv) TextView tvHrMeasure;//心率测试
    @BindView(R.id.toggle_hr) Button toggle_hr;
    /**
     * True while a test is running; the button flips it, and a result or the device's stop event
     * clears it.
     */
    private boolean isMeasure = false;
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    /**
     * Blink loop: each run flips boolFlag, shows main_heart when it is true and main_heart_1 when
     * it is false, and reposts itself after 500 ms until removeCallbacks stops it.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            boolFlag = !boolFlag;
            if (boolFlag) {
                ivHeartIcon.setImageResource(R.mipmap.main_heart);
            } else {
                ivHeartIcon.setImageResource(R.mipmap.main_heart_1);
            }
            handler.postDelayed(this, 500);
        }
    };
    private Handler handler = new Handler();
    /**
     * Stop sets this to false, so the first run after the next start flips it to true and shows
     * main_heart.
     */
    private boolean boolFlag = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_hr;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_hr);
        tb_title.setRightImage(R.mipmap.fgm_home_history);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                showActivity(HistoryOfHrActivity.class);
            }
        });
        initUserInfo();
        //更新后几最后一次数据
        updateTodayLastData();
        // Fills today's minimum, average and maximum right after the last single value.
        updateMinAvgMax();
        toggle_hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap does nothing and isMeasure is left unchanged.
                if (!isConnect()) return;
                isMeasure = !isMeasure;
                setButtonBg(isMeasure);
                // The command uses the new isMeasure, so taps alternate between starting and
                // stopping the heart test on the device.
                NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.switchHeart(isMeasure));
            }
        });

        tb_title.setTitleBg(R.color.home_function_hr_view_color);
        view.setBackgroundResource(R.color.home_function_hr_view_color);
    }

    /**
     * fun:更新中间均值，最大，最小
     */
    private void updateMinAvgMax() {
        // Skipped once the views are unbound; with no info, the three fields keep their current
        // text.
        if (tvMinHr == null) return;
        if (info != null) {
            String todayStr = DateUtils.yyyyMMddSmp.format(new Date());
            // The summary is looked up by user id and today's date; for example, min 60, avg 72
            // and max 88 show those three numbers.
            MaxAvgMinBean maxAvgMinBean = hrService.getMaxAvgMin(info.getUsrId(), todayStr);
            // No heart data today (the summary's max is 0) shows "--" in all three fields.
            if (maxAvgMinBean == null || maxAvgMinBean.getMax() == 0) {
                tvMinHr.setText("--");
                tvAvgHr.setText("--");
                tvMaxHr.setText("--");
            } else {
                tvMinHr.setText(maxAvgMinBean.getMin() + "");
                tvAvgHr.setText(maxAvgMinBean.getAvg() + "");
                tvMaxHr.setText(maxAvgMinBean.getMax() + "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both listeners are added on each resume and removed only in onDestroy.
        HrDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HrDataHelper.getInstance().unRegisterCallback(this);
        BleDataUtils.removeCallBack(bleInfoCallback);
        // Stops the self-reposting blink Runnable so it no longer posts after the screen is gone.
        handler.removeCallbacks(runnableTime);
    }

    private void setButtonBg(boolean isMeasure) {
        //开始测量的时候才去切换图片
        if (isMeasure) {
            // Starting clears only the single value to "--"; the minimum, average and maximum
            // fields keep their text.
            tvHrMeasure.setText("--");
            // Removing first keeps one loop; posting again without it would run two loops and
            // blink twice as fast.
            handler.removeCallbacks(runnableTime);
            handler.post(runnableTime);
            toggle_hr.setText(R.string.text_stop);
        } else {
            toggle_hr.setText(R.string.text_start);
            boolFlag = false;
            // Stopping leaves main_heart_1, the frame that matches boolFlag being false.
            ivHeartIcon.setImageResource(R.mipmap.main_heart_1);
            handler.removeCallbacks(runnableTime);
        }
    }

    @Override
    public void onMeasureResult(final DayHrEntity devHrBean) {
        // A null view means the bindings were cleared, so a late result is dropped.
        if (tvHrMeasure == null) return;
        // View updates run on the main thread, whichever thread delivered the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isMeasure = false;
                setButtonBg(false);
                ivHeartIcon.setImageResource(R.mipmap.main_heart_1);
                // The entity's getCount() is shown as the measured value, then the summary is read
                // again from hrService.
                tvHrMeasure.setText(devHrBean.getCount() + "");
                updateMinAvgMax();
            }
        });
    }

    private void updateTodayLastData() {
        String todayStr = DateUtils.yyyyMMddSmp.format(new Date());
        // Latest stored entry for this user and today's date; if there is none, the field shows
        // "--".
        DayHrEntity hrEntity = hrService.findLast(info.getUsrId(), todayStr);
        if (hrEntity != null) {
            tvHrMeasure.setText(hrEntity.getCount() + "");
        } else {
            tvHrMeasure.setText("--");
        }
    }

    /**
     * Only callDeviceContro changes the screen; the other events are logged or ignored.
     */
    BleInfoCallback bleInfoCallback = new BleInfoCallback() {
        @Override
        public void callUserUpdate() {
            LogUtils.e("debug===>callUserUpdate");
        }

        @Override
        public void callAlarmclock(List<AlarmClockBean> alarmClocksBeenList) {
            LogUtils.e("debug===>callAlarmclock");
        }

        @Override
        public void callDeviceContro(DeviceContro deviceContro) {
            LogUtils.e("debug===>callDeviceContro===>" + deviceContro);
            //退出心跳测量
            if (deviceContro == DeviceContro.DEVICE_CLOSR_HEART_TEST) {
                // isMeasure is reset before the view check, so state is cleared even after
                // unbinding; the toast and button reset run on the main thread.
                isMeasure = false;
                if (toggle_hr == null) return;
                LogUtils.e("debug===退出心率测试==>");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("debug===退出心率测试==>");
                        ToastTool.showNormalLong(HrMeasureActivity.this, R.string.cannot_measure);
                        setButtonBg(false);
                    }
                });
            }
        }

        @Override
        public void callSettingSuccess(SettingSuccess settingSuccess, boolean success) {
            LogUtils.e("debug===>callSettingSuccess===>" + settingSuccess);
        }

        @Override
        public void callSettingUpdate() {

        }
    };

    @Override
    public int initColor() {
        // The same colour init() gives the title bar and root view background.
        return R.color.home_function_hr_view_color;
    }
}
