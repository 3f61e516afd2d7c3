/*
 * Drives the sleep card on the home screen. Like the blood pressure card, it blinks its icon
 * through a 500 ms self-reposting runnable that onDestroy stops. A click on the progress card
 * passes four fixed hex strings, in order, through BleUtil.hexStr2Byte and then
 * HealthUtils.analusis, logging a marker before each. A click on ref_bottom opens the sleep
 * history screen.
 */
package com.brirolor.hf.function.home.fragment.home;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.ble.HealthUtils;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.function.home.fragment.history.SleepHistoryActivity;
import com.ys.module.log.LogUtils;

import ycble.runchinaup.util.BleUtil;

public class HomeSleepFragment extends BaseFragment {

    @BindView(R.id.home_step_sleep_iv)
    ImageView ivSleepIcon;




    /**
     * Flips boolFlag, shows the icon matching the new value and schedules itself again in 500 ms,
     * so the blink runs until its callbacks are removed.
     */
    Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            boolFlag = !boolFlag;
            if (boolFlag) {
                ivSleepIcon.setImageResource(R.mipmap.main_sleep);
            } else {
                ivSleepIcon.setImageResource(R.mipmap.main_sleep_1);
            }
            handler.postDelayed(runnableTime, 500);
        }
    };
    private Handler handler = new Handler();
    private boolean boolFlag = true;
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();

    @Override
    protected void init() {
        // Starts the blink, with the first swap 500 ms after init.
        handler.postDelayed(runnableTime, 500);
    }

    @OnClick({R.id.ref_bottom, R.id.home_sleep_progress_cv})
    void click(View view) {
        // Both views call this method, so the view id selects the action.
        switch (view.getId()) {
            case R.id.home_sleep_progress_cv:
                LogUtils.e("第一段数据");
                // The four byte arrays are handed to HealthUtils.analusis one after another in
                // this order, each after a log marker.
                HealthUtils.analusis(BleUtil.hexStr2Byte("AB000D050103000825650001059E0002"));
                LogUtils.e("第二段数据");
                HealthUtils.analusis(BleUtil.hexStr2Byte("AB00290501030024256600080006000100390003003B00020043000100760003007800020080000100C80002"));
                LogUtils.e("第三段数据");
                HealthUtils.analusis(BleUtil.hexStr2Byte("AB002905010300242566000800C8000100FC000300FE0002010600010124000301270002012F000101730003"));
               LogUtils.e("第四段数据");
               HealthUtils.analusis(BleUtil.hexStr2Byte("AB002505010300202566000701750002017D000101A9000301AB000201B3000101FB000201BB0001") );

                break;
            case R.id.ref_bottom:
                showActivity(SleepHistoryActivity.class);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending blink so it stops touching ivSleepIcon once the fragment is
        // destroyed.
        handler.removeCallbacks(runnableTime);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_sleep;
    }
}
