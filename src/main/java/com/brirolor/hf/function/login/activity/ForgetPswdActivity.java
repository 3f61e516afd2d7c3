/*
 * Resets an account password with a code sent by email. getCode checks the email field and asks
 * the server for a RESET_PSWD code; the button countdown starts only when the server replies with
 * success. The confirm button runs vaild, which stores the three trimmed fields. resetPswd then
 * sends them together with the value of AppUtils.getIMEI. On success, onPswdReset shows a toast
 * and finishes; subclasses such as AlterPswdActivity override it and read the protected phone and
 * password, which still hold the values just sent.
 */
package com.brirolor.hf.function.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.enums.VcodeTypeEnum;
import com.brirolor.hf.function.login.param.RegisterParam;
import com.brirolor.hf.function.login.param.VcodeParam;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.dto.base.MessageDTO;
import com.yscoco.net.response.RequestListener;

/**
 * Forgotten password: a code is sent to the account's email; with it a new password is set, and the
 * user signs in again on the login screen.
 */
public class ForgetPswdActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    /**
     * This field is protected so a subclass can prefill the email.
     */
    @BindView(R.id.et_phone)
    protected EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;

    /**
     * phone holds the email and is set by both getCode and vaild. An email edited after the code
     * was requested is the one sent with the reset.
     */
    protected String phone;
    protected String password;
    private String code;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pswd;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.forget_pswd_text);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_confirm:
                // resetPswd runs only after vaild passes, since it sends the values vaild has just
                // stored.
                if (vaild()) {
                    resetPswd();
                }
                break;
        }
    }

    /**
     * Sends the code to the email.
     */
    private void getCode() {
        phone = et_phone.getText().toString().trim();
        if (!StringUtils.isEmail(phone)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return;
        }

        VcodeParam param = new VcodeParam();
        param.mobileOrEmail = phone;
        param.type = VcodeTypeEnum.RESET_PSWD;
        getHttp().sendSmsCode(param, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO result) {
                // A failed request leaves the button ready for another try.
                new MyCountTimer(btn_get_code).start();
                ToastTool.showNormalShort(ForgetPswdActivity.this, R.string.code_success_text);
            }
        });
    }

    /**
     * Sets the new password with the code.
     */
    private void resetPswd() {
        RegisterParam param = new RegisterParam();
        param.mobileOrEmail = phone;
        param.password = password;
        param.smsCode = code;
        param.loginDevice = AppUtils.getIMEI(this);

        getHttp().resetPswd(param, new RequestListener<MessageDTO>() {
            @Override
            public void onSuccess(MessageDTO result) {
                // This is a hook, so a subclass can act on success before the toast and finish.
                onPswdReset();
            }
        });
    }

    /**
     * An override should call super to keep the toast and finish().
     */
    protected void onPswdReset() {
        ToastTool.showNormalShort(this, R.string.reset_pswd_success_text);
        finish();
    }

    /**
     * Checks the email, password and code fields.
     */
    private boolean vaild() {
        // Trimming drops spaces around the password, so " abc123 " is sent as "abc123".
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
        // The range 6 to 16 is inclusive and counts the trimmed text: 5 characters fail, 16 pass,
        // 17 fail.
        if (!(password.length() >= 6 && password.length() <= 16)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_pswd_text);
            return false;
        }
        return true;
    }
}
