/*
 * Registration screen. The get-code button checks the email and requests a registration code,
 * starting a countdown on the button once the code is sent. The register button validates email
 * and password, registers, and then logs in with the same credentials. When that login succeeds,
 * skip saves the credentials and profile, finishes the collected activities, and opens
 * UserInfoActivity. The fields phone, password and code hold the last values read from the inputs
 * and are shared between validation and the chained requests.
 */
package com.brirolor.hf.function.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.enums.VcodeTypeEnum;
import com.brirolor.hf.function.login.param.LoginParam;
import com.brirolor.hf.function.login.param.RegisterParam;
import com.brirolor.hf.function.login.param.VcodeParam;
import com.brirolor.hf.function.userinfo.activity.UserInfoActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.sharedpreferences.LoginInfo;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;

    /**
     * getCode fills phone only, while vaild fills all three; register and login read them, so
     * every register click re-reads the inputs first.
     */
    private String phone;
    private String password;
    private String code;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.register_text);
    }


    @OnClick({R.id.btn_get_code, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_register:
                if (vaild()) {
                    register();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Only the email is checked here, since requesting a code does not need the password.
        phone = et_phone.getText().toString().trim();
        if (!StringUtils.isEmail(phone)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return;
        }

        VcodeParam param = new VcodeParam();
        param.mobileOrEmail = phone;
        param.type = VcodeTypeEnum.REGISTER;
        // The countdown and toast happen only on success, so a failed request leaves the button as
        // it was.
        getHttp().sendSmsCode(param, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO result) {
                // A new MyCountTimer is created and started on btn_get_code for each successful
                // send.
                MyCountTimer myCountTimer = new MyCountTimer(btn_get_code);
                myCountTimer.start();
                ToastTool.showNormalShort(RegisterActivity.this, R.string.code_success_text);
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        RegisterParam param = new RegisterParam();
        param.mobileOrEmail = phone;
        param.password = password;
        // smsCode carries the trimmed code field that vaild read.
        param.smsCode = code;
        param.loginDevice = AppUtils.getIMEI(this);

        getHttp().register(param, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> result) {
                // The registration response data is not used; a separate login call obtains the
                // profile that skip stores.
                login();
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        LoginParam param = new LoginParam();
        param.account = phone;
        param.password = password;
        param.loginDevice = AppUtils.getIMEI(this);

        getHttp().login(param, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> result) {
                skip(result);
            }
        });
    }

    /**
     * Unlike LoginActivity.skipMain, this always opens UserInfoActivity with intOpsType 0 and does
     * not check whether the profile is complete.
     */
    private void skip(DataMessageDTO<UserInfoDTO> result) {

        SharePreferenceLogin.saveShareMember(this,new LoginInfo(phone,password));
        SharePreferenceUser.saveShareMember(this,result.getData());

        // Every activity recorded by the collector is closed before the profile screen starts.
        ActivityCollectorUtils.finishAll();
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("intOpsType", 0);
        this.startActivity(intent);
        this.finish();

    }

    /**
     * 验证
     */
    private boolean vaild() {

        // All three inputs are read and trimmed into the fields before any check, and the checks
        // stop at the first failure with one toast.
        phone = et_phone.getText().toString().trim();
        password = et_password.getText().toString().trim();
        code = et_code.getText().toString().trim();

        if (!StringUtils.isEmail(phone)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return false;
        }

        if (StringUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_text);
            return false;
        }
        // Same rule as login: the trimmed length must be 6 to 16 inclusive, so a 5-character
        // password fails and a 16-character one passes.
        if (!(password.length() >= 6 && password.length() <= 16)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_pswd_text);
            return false;
        }
        return true;
    }

}
