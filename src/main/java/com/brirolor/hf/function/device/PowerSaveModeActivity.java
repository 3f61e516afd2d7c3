/*
 * Shows the power saving screen: setLayoutId supplies the layout and init sets the title. Taps on
 * five rows reach click, which picks a case by view id. handler switches on msg.what, using 1003
 * for a start time and 1004 for an end time.
 */
package com.brirolor.hf.function.device;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;

public class PowerSaveModeActivity extends BaseActivity {


    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_power_save_start_time)
    TextView tv_power_save_start_time;
    @BindView(R.id.tv_power_save_end_time)
    TextView tv_power_save_end_time;


    /**
     * Each activity's handler receives only the messages sent to it, so sharing these values with
     * PowerLowerActivity causes no mix-up.
     */
    private static final int SELECT_POWER_START_TIME_CODE = 1003;
    private static final int SELECT_POWER_END_TIME_CODE = 1004;



    @OnClick({R.id.rl_power_save, R.id.rl_power_start_time, R.id.rl_power_end_time,
      R.id.rl_power_equipment_shake, R.id.rl_power_hand_bright_screen})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_power_save:

                break;
            case R.id.rl_power_start_time:

                break;
            case R.id.rl_power_end_time:

                break;

            case R.id.rl_power_equipment_shake:

                break;
            case R.id.rl_power_hand_bright_screen:

                break;
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_power_save_mode;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_setting_power_save);


    }

    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the activity, normally the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SELECT_POWER_START_TIME_CODE://开始时间


                    break;
                case SELECT_POWER_END_TIME_CODE://结束时间


                    break;

            }
        }
    };
}
