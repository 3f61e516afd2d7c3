/*
 * Drives the blood pressure card on the home screen. init needs the user info loaded first, then
 * starts a self-reposting 500 ms icon blink and saves a random reading for the current user. It
 * also wires the toggle so that each change sends a switch command over BLE, but only while a
 * device is connected, and fills the max, average and min texts from today's records. A click on
 * ref_bottom opens the blood history screen. The blink loop runs until onDestroy removes it from
 * the same handler.
 */
package com.brirolor.hf.function.home.fragment.home;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.DevBloodBean;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.databaseMoudle.absimpl.BloodServiceImpl;
import com.brirolor.hf.databaseMoudle.util.TimeUtil;
import com.brirolor.hf.function.home.fragment.history.BloodHistoryActivity;

import java.util.Date;

public class HomeBloodFragment extends BaseFragment {

    @BindView(R.id.home_step_blood_iv)
    ImageView ivBloodIcon;
    @BindView(R.id.home_blood_fragment_blood_max_tv)
    TextView tvBloodMax;
    @BindView(R.id.home_blood_fragment_blood_avg_tv)
    TextView tvBloodAvg;
    @BindView(R.id.home_blood_fragment_blood_min_tv)
    TextView tvBloodMin;
    @BindView(R.id.home_blood_tb)
    ToggleButton toogleBlood;

    private BloodServiceImpl bloodService = BloodServiceImpl.getInstance();
    /**
     * Each run flips boolFlag, swaps between the two icons and posts itself again 500 ms later.
     * The result is a blink that repeats until onDestroy calls removeCallbacks on this runnable.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            boolFlag = !boolFlag;
            if (boolFlag) {
                ivBloodIcon.setImageResource(R.mipmap.main_blood);
            } else {
                ivBloodIcon.setImageResource(R.mipmap.main_blood_1);
            }
            handler.postDelayed(runnableTime, 500);
        }
    };
    private Handler handler = new Handler();
    private boolean boolFlag = true;


    @Override
    protected void init() {
        // Loads the user info, because mActivity.info is read a few lines below.
        mActivity.initUserInfo();
        // The first blink happens 500 ms after init. Each later blink is scheduled by the runnable
        // itself.
        handler.postDelayed(runnableTime, 500);

        // Stores a randomly generated blood pressure record for the current user
        DevBloodBean bloodBean = new DevBloodBean();
        // The data id is the timestamp string, an underscore and the user id, so records from the
        // same user at the same formatted time share one id.
        bloodBean.setUserId(mActivity.info.getUsrId());
        bloodBean.setDateTimeStr(TimeUtil.yyyyMMddHHmmssSmp.format( new Date()));
        bloodBean.setDataId(bloodBean.getDateTimeStr() + "_" + bloodBean.getUserId());
        // Math.random() returns a value in [0, 1), so after the int cast the high value falls in
        // 100..129 and the low value in 80..99. For example, 0.5 gives 115 and 90.
        bloodBean.setBpH((int) (100 + Math.random() * 30));
        bloodBean.setBpL((int) (80 + Math.random() * 20));
        bloodService.saveOrUpdate(bloodBean);

        // The command sent is the inverse of isChecked. While no device is connected, the toggle
        // still changes state but nothing is sent.
        toogleBlood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mActivity.isConnect()) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.switchBloodPressure(!isChecked));
                }
            }
        });
        // Both this call and the next one write tvBloodMax. Which text stays depends on when the
        // runnable given to runOnUiThread runs compared with updateMinAvgMaxBlood.
        updateBloosShow(bloodService.findToday(mActivity.info.getUsrId()));
        updateMinAvgMaxBlood();
    }


    @OnClick(R.id.ref_bottom)
    void click(View view) {
        showActivity(BloodHistoryActivity.class);
    }

    /**
     * 血压数据展示
     */
    private void updateBloosShow(final DevBloodBean devBloodBean) {
        // Returns early when the fragment has no activity or its views are already unbound,
        // because the texts cannot be set then.
        if (getActivity() == null) {
            return;
        }
        if (tvBloodMax == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null record, meaning no reading to show, is displayed as "--/--".
                if (devBloodBean == null) {
                    tvBloodMax.setText("--/--");
                } else {
                    tvBloodMax.setText(devBloodBean.getBpH() + "/" + devBloodBean.getBpL());
                }
            }
        });
    }

    private void updateMinAvgMaxBlood() {
        mActivity.initUserInfo();
        // The returned array is read as three high/low pairs: indices 0 and 1 for the minimum, 2
        // and 3 for the average, and 4 and 5 for the maximum. It must therefore have at least six
        // entries.
        String[] finds = bloodService.todayMinAvgMaxBlood(mActivity.info.getUsrId());
        tvBloodMax.setText(finds[4] + "/" + finds[5]);
        tvBloodAvg.setText(finds[2] + "/" + finds[3]);
        tvBloodMin.setText(finds[0] + "/" + finds[1]);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the blink loop. Without this, the runnable would keep reposting itself and
        // touching ivBloodIcon after the fragment is gone.
        handler.removeCallbacks(runnableTime);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_blood;
    }

}
