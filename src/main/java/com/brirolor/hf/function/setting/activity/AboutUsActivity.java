package com.brirolor.hf.function.setting.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.ys.module.utils.AppUtils;

/**
 * About us: the app's name and its version.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.about_us_text);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        tv_app_name.setText(R.string.app_name);
        tv_version.setText("V" + AppUtils.getVersion(this));
    }
}
