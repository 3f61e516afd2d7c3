/*
 * Lets the user pick an alarm's repeat days as seven checkboxes and returns them as one bit mask.
 * init reads the current mask from the "value" extra (127 if absent) and ticks the boxes. Confirm
 * rebuilds the mask from the boxes and ends with result code 2000 and a "report" extra.
 */
package com.brirolor.hf.function.device;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;

public class BasicRepetitionPeriodActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_one)
    CheckBox cb_one;
    @BindView(R.id.cb_two)
    CheckBox cb_two;
    @BindView(R.id.cb_three)
    CheckBox cb_three;
    @BindView(R.id.cb_four)
    CheckBox cb_four;
    @BindView(R.id.cb_five)
    CheckBox cb_five;
    @BindView(R.id.cb_six)
    CheckBox cb_six;
    @BindView(R.id.cb_seven)
    CheckBox cb_seven;
     /**
      * Bit mask with cb_one as bit 0 up to cb_seven as bit 6; 127 means all seven are set.
      */
     int report = 127;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_basic_repetition_period;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_repetition_period);
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                // The mask is rebuilt from zero on each confirm. Example: ticking only cb_one and
                // cb_three gives 1 + 4 = 5.
                report =0;
                report+= cb_one.isChecked()?1:0;
                report+= cb_two.isChecked()?1<<1:0;
                report+= cb_three.isChecked()?1<<2:0;
                report+= cb_four.isChecked()?1<<3:0;
                report+= cb_five.isChecked()?1<<4:0;
                report+= cb_six.isChecked()?1<<5:0;
                report+= cb_seven.isChecked()?1<<6:0;
                setResult(2000,new Intent().putExtra("report",report));
                finish();

            }
        });
         report = getIntent().getIntExtra("value",127);
        initReport();
    }

    private void initReport() {
        // Each box is ticked when its bit is set; bits above bit 6 are ignored.
        cb_one.setChecked((report&(1))!=0);
        cb_two.setChecked((report&(1<<1))!=0);
        cb_three.setChecked((report&(1<<2))!=0);
        cb_four.setChecked((report&(1<<3))!=0);
        cb_five.setChecked((report&(1<<4))!=0);
        cb_six.setChecked((report&(1<<5))!=0);
        cb_seven.setChecked((report&(1<<6))!=0);
    }

}
