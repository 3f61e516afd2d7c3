/*
 * Blood pressure measurement screen: it shows today's last stored high and low values, and a
 * start/stop button sends a switch command to the connected device while a blood icon blinks. A
 * result arrives through BpDataHelper's onMeasureResult, which returns the screen to idle and
 * shows the new values. The device can also end the test with DEVICE_CLOSE_BLOOD_TEST through a
 * BleInfoCallback, which resets the button and shows a toast. State lives in isMeasure, boolFlag
 * and one Handler, and both listeners are added in onResume and removed in onDestroy.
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
import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.databaseMoudle.bp.BpDataHelper;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Date;
import java.util.List;

/**
 * @Description: 血压测量
 **/
public class BpMeasureActivity extends BaseActivity implements BpDataHelper.BpDataCallback {
    @BindView(R.id.tb_title) TitleBar tb_title;
    @BindView(R.id.home_step_bp_iv) ImageView ivBpIcon;
    @BindView(R.id.home_bp_measure_high_tv) TextView tvBpHighMeasure;
    @BindView(R.id.home_bp_measure_low_tv) TextView tvBpLowMeasure;
    @BindView(R.id.toggle_bp) Button toggle_bp;
    /**
     * True while a test is running; the button flips it, and a result or the device's stop event
     * clears it.
     */
    private boolean isMeasure = false;
    private BpServiceImpl bpService = BpServiceImpl.getInstance();

    /**
     * Blink loop: each run flips boolFlag, shows main_blood_1 when it is true and main_blood when
     * it is false, then reposts itself after 500 ms until removeCallbacks stops it.
     */
    private Runnable runnableTime = new Runnable() {

        @Override
        public void run() {
            boolFlag = !boolFlag;
            if (boolFlag) {
                ivBpIcon.setImageResource(R.mipmap.main_blood_1);
            } else {
                ivBpIcon.setImageResource(R.mipmap.main_blood);
            }
            handler.postDelayed(this, 500);
        }
    };
    private Handler handler = new Handler();
    /**
     * Set to false on stop, so the first run after the next start flips it to true and shows
     * main_blood_1.
     */
    private boolean boolFlag = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_bp;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_blood);
        tb_title.setRightImage(R.mipmap.fgm_home_history);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                showActivity(HistoryOfBpActivity.class);
            }
        });
        initUserInfo();
        //更新后几最后一次数据
        updateTodayLastData();
        toggle_bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap does nothing and isMeasure keeps its value.
                if (!isConnect()) return;
                isMeasure = !isMeasure;
                setButtonBg(isMeasure);
                // The command is built from the new isMeasure, so consecutive taps alternate
                // between starting and stopping the test on the device.
                NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.switchBloodPressure(isMeasure));
            }
        });

        tb_title.setTitleBg(R.color.bp_history_title_color);
        view.setBackgroundResource(R.color.bp_history_title_color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both listeners are added on each resume and removed only in onDestroy.
        BpDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BpDataHelper.getInstance().unRegisterCallback(this);
        BleDataUtils.removeCallBack(bleInfoCallback);
        // Stops the self-reposting blink Runnable so it no longer posts after the screen is gone.
        handler.removeCallbacks(runnableTime);
    }

    private void setButtonBg(boolean isMeasure) {
        //开始测量的时候才去切换图片
        if (isMeasure) {
            // Starting clears the previous reading to "--" until a result arrives.
            tvBpHighMeasure.setText("--");
            tvBpLowMeasure.setText("--");
            // Removing before posting keeps a single loop; without it, two loops would run and the
            // icon would blink twice as fast.
            handler.removeCallbacks(runnableTime);
            handler.post(runnableTime);
            toggle_bp.setText(R.string.text_stop);
        } else {
            toggle_bp.setText(R.string.text_start);
            boolFlag = false;
            ivBpIcon.setImageResource(R.mipmap.main_blood);
            handler.removeCallbacks(runnableTime);
        }
    }

    @Override
    public void onMeasureResult(final DevBloodBean devBpBean) {
        // These views are null once the bindings are cleared, so a late result is dropped.
        if (tvBpHighMeasure == null || tvBpLowMeasure == null) return;
        // View updates run on the main thread, whichever thread delivered the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result ends the test: state, button text and icon return to idle before the
                // high and low values are shown.
                isMeasure = false;
                setButtonBg(false);
                ivBpIcon.setImageResource(R.mipmap.main_blood);
                tvBpHighMeasure.setText("" + devBpBean.getBpH());
                tvBpLowMeasure.setText("" + devBpBean.getBpL());
            }
        });
    }

    private void updateTodayLastData() {
        // The user id and today's date, formatted with DateUtils.yyyyMMddSmp, select the latest
        // stored reading; if there is none, both fields show "--".
        String todayStr = DateUtils.yyyyMMddSmp.format(new Date());
        DevBloodBean bloodBean = bpService.findLast(info.getUsrId(), todayStr);
        if (bloodBean != null) {
            tvBpHighMeasure.setText("" + bloodBean.getBpH());
            tvBpLowMeasure.setText("" + bloodBean.getBpL());

        } else {
            tvBpHighMeasure.setText("--");
            tvBpLowMeasure.setText("--");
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
            //退出血压测量
            if (deviceContro == DeviceContro.DEVICE_CLOSE_BLOOD_TEST) {
                // isMeasure is cleared before the view check, so the state resets even after
                // unbinding; the toast and button reset run on the main thread.
                isMeasure = false;
                if (toggle_bp == null) return;
                LogUtils.e("debug===退出血压测试==>");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("debug===退出血压测试==>");
                        ToastTool.showNormalLong(BpMeasureActivity.this, R.string.cannot_measure);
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

    /**
     * The same colour init() gives the title bar and root view.
     */
    @Override
    public int initColor() {
        return R.color.bp_history_title_color;
    }
}
