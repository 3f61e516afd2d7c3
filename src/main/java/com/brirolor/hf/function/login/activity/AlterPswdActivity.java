package com.brirolor.hf.function.login.activity;

import com.brirolor.hf.R;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.sharedpreferences.LoginInfo;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.ys.module.utils.StringUtils;

/**
 * Change of password (signed in, from Settings): as ForgetPswdActivity, with the account's email filled in;
 * the new password is kept as the saved login's password.
 */
public class AlterPswdActivity extends ForgetPswdActivity {

    @Override
    protected void init() {
        titleBar.setTitle(R.string.alter_pswd_text);
        UserInfoDTO user = SharePreferenceUser.readShareMember(this);
        if (user != null && !StringUtils.isEmpty(user.getEmail())) {
            et_phone.setText(user.getEmail());
        }
    }

    @Override
    protected void onPswdReset() {
        SharePreferenceLogin.saveShareMember(this, new LoginInfo(phone, password));
        super.onPswdReset();
    }
}
