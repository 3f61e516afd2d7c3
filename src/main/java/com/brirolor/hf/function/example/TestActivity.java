/*
 * Screen that, on start, builds and shows a ConfigDialogUtils dialog over the test layout.
 */
package com.brirolor.hf.function.example;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.ys.module.dialog.ConfigDialogUtils;

public class TestActivity extends BaseActivity {

    @Override
    protected void init() {
        login();

        ConfigDialogUtils configDialogUtils = new ConfigDialogUtils(this);
        // builder() runs before show(), and the dialog appears as soon as init() runs.
        configDialogUtils.builder().show();
    }

    private void login() {
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_test;
    }
}
