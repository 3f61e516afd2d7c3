/*
 * Shows a titled pre-sport screen with two buttons. Pressing cancel finishes the activity and
 * returns to the previous screen.
 */
package com.brirolor.hf.function.sport;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;

public class BeforeStartSportActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_before_sport;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.sport_title);
    }


    /**
     * Both buttons share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.sport_continueBtn, R.id.cancelBtn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.sport_continueBtn:// 继续
                break;
            case R.id.cancelBtn:// 返回
                finish();
                break;
        }
    }
}
