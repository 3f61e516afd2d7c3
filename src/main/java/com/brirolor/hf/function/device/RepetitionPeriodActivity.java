/*
 * Shows the repeat period screen with seven rows, one per weekday from Sunday to Saturday. init
 * sets the title from R.string.tv_alarm_remind, and taps on the day rows arrive in click.
 */
package com.brirolor.hf.function.device;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;

public class RepetitionPeriodActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;


    @OnClick({R.id.rl_time_sunday, R.id.rl_time_monday, R.id.rl_time_tuesday,
      R.id.rl_time_wednesday, R.id.rl_time_thursday, R.id.rl_time_friday,
      R.id.rl_time_saturday})
    public void click(View view) {
        // Every day row calls this same method with the tapped view, so view.getId() is what tells
        // the days apart.
        switch (view.getId()) {

            case R.id.rl_time_sunday:

                break;
            case R.id.rl_time_monday:

                break;
            case R.id.rl_time_tuesday:

                break;
            case R.id.rl_time_wednesday:

                break;
            case R.id.rl_time_thursday:

                break;
            case R.id.rl_time_friday:

                break;
            case R.id.rl_time_saturday:

                break;
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_repetition_period;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_alarm_remind);

    }

}
