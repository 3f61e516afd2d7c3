/*
 * Shows a static privacy policy page; init sets only the title bar's text and background on the
 * layout's bound TitleBar.
 */
package com.brirolor.hf.function.setting.activity;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;

public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.user_privacy);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
    }

}
