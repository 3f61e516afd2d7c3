/*
 * Screen that, on start, sends one login request through getHttp(), using a fixed account and
 * password and this device's IMEI as the login device, over the home tab layout.
 */
package com.brirolor.hf.function.example;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.function.login.param.LoginParam;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.ys.module.utils.AppUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

public class NetActivity extends BaseActivity {

    @Override
    protected void init() {
        login();
    }

    private void login() {
        LoginParam loginParam = new LoginParam();
        loginParam.account = "10000000000";
        loginParam.password = "PASSWORD_PLACEHOLDER";
        loginParam.loginDevice = AppUtils.getIMEI(this);
        getHttp().login(loginParam, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> result) {

            }
        });
    }


    @Override
    protected int setLayoutId() {
        // Reuses the home tab layout, but none of its views are touched here.
        return R.layout.activity_home_tab;
    }
}
