/*
 * Login screen: it prefills the email and password saved after the last successful login,
 * validates input, and sends either an account login or a social login. Both success paths go
 * through skipMain, which stores the returned profile and opens either the profile-entry screen or
 * the main screen. The activity registers as a skin listener in init and unregisters in onDestroy,
 * so onCurrentSkin can recolour the logo and login button. vaild fills the phone and password
 * fields, and login and its success callback read them, so vaild must run before login.
 */
package com.brirolor.hf.function.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.DebugActivity;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.enums.LoginTypeEnum;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.login.param.LoginParam;
import com.brirolor.hf.function.login.param.ThiredLoginParam;
import com.brirolor.hf.function.userinfo.activity.UserInfoActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.sharedpreferences.LoginInfo;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.skin.SkinCallback;
import com.brirolor.hf.skin.SkinHelper;
import com.brirolor.hf.skin.SkinType;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements SkinCallback {

    @BindView(R.id.tb_title) TitleBar tb_title;
    @BindView(R.id.et_phone) EditText et_phone;
    @BindView(R.id.et_password) EditText et_password;
    @BindView(R.id.imageView2) ImageView logoSkinIv;
    @BindView(R.id.btn_login) Button loginBtn;

    /**
     * Set by vaild from the trimmed inputs, then read by login both for the request and, on
     * success, for the saved credentials.
     */
    private String phone;
    private String password;
    /**
     * When true, init opens DebugActivity instead of prefilling credentials and registering for
     * skin changes.
     */
    private boolean idDebug = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.login_text);
        tb_title.gone();

        if (idDebug) {
            showActivity(DebugActivity.class);
        } else {
            // When readShareMember returns null, both input fields are left empty.
            LoginInfo loginInfo = SharePreferenceLogin.readShareMember(this);
            if (loginInfo != null) {
                et_phone.setText(loginInfo.getLoginName());
                et_password.setText(loginInfo.getLoginPswd());
            }

            // Registering first puts this activity among the callbacks before the current skin is
            // announced on the next line.
            SkinHelper.getInstance().registerCallback(this);
            SkinHelper.getInstance().notifySkinChange(SkinHelper.getInstance().getCurrentSkin());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_register, R.id.tv_forget_password, R.id.btn_login, R.id.iv_qq_login, R.id.iv_wechat_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                showActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_password:
                showActivity(ForgetPswdActivity.class);
                break;
            // The request is sent only when vaild passes; vaild also fills phone and password,
            // which login reads.
            case R.id.btn_login:
                if (vaild()) {
                    login();
                }
                break;
            // Both social buttons take the same path, and nothing passed to thiredLogin tells them
            // apart.
            case R.id.iv_qq_login:
                thiredLogin();
                break;
            case R.id.iv_wechat_login:
                thiredLogin();
                break;
        }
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
                // Credentials are saved only after the server accepts them, so the next init
                // prefills the last pair that worked; skipMain then picks the next screen.
                SharePreferenceLogin.saveShareMember(LoginActivity.this, new LoginInfo(phone, password));
                skipMain(result.getData());
            }
        });
    }

    /**
     * 第三方登陆
     */
    private void thiredLogin() {
        // loginType is SOCIAL for both the QQ and WeChat buttons, and openId and openToken are
        // fixed literals. Unlike login, this success path saves nothing to SharePreferenceLogin,
        // so the prefilled fields stay as they were.
        ThiredLoginParam param = new ThiredLoginParam();
        param.loginDevice = AppUtils.getIMEI(this);
        param.loginType = LoginTypeEnum.SOCIAL;
        param.openId = "0001";
        param.openToken = "12345";

        getHttp().thriedLogin(param, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> result) {
                skipMain(result.getData());
            }
        });
    }


    /**
     * 保存用户信息；资料不完整时先进入资料填写界面，否则进入主界面
     */
    private void skipMain(UserInfoDTO dto) {
        // The profile is stored on both branches, before any routing happens.
        SharePreferenceUser.saveShareMember(this, dto);
        // The profile counts as incomplete if birthday or gender is null or empty, or if height or
        // weight is null. For example, a user with a birthday and gender but no height goes to
        // UserInfoActivity.
        if (TextUtils.isEmpty(dto.getBirthday())
                || TextUtils.isEmpty(dto.getGender())
                || dto.getHeight() == null
                || dto.getWeight() == null
                ) {
            // Only this activity is finished here, whereas the complete-profile branch finishes
            // every collected activity before opening MainActivity.
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("intOpsType", 0);
            this.startActivity(intent);
            this.finish();
        } else {
            // finishAll runs before MainActivity is started, so the new screen is not among the
            // activities it closes.
            ActivityCollectorUtils.finishAll();
            showActivity(MainActivity.class);
        }
    }

    /**
     * 验证
     */
    private boolean vaild() {
        // Trimmed values are kept in the fields even when validation fails; the checks run in
        // order and stop at the first failure, showing a single toast.
        phone = et_phone.getText().toString().trim();
        password = et_password.getText().toString().trim();

        if (!StringUtils.isEmail(phone)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return false;
        }

        if (StringUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_text);
            return false;
        }
        // Length is counted after trimming and must be 6 to 16 inclusive. For example, "  abc12  "
        // trims to 5 characters and is rejected, while a 16-character password passes.
        if (!(password.length() >= 6 && password.length() <= 16)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_pswd_text);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SkinHelper from calling onCurrentSkin on this activity once it is
        // destroyed.
        SkinHelper.getInstance().unRegisterCallback(this);
    }


    @Override
    public void onCurrentSkin(SkinType skinType) {
        // logoSkinIv is null once the binding's unbind has run, so no update is attempted then.
        if (null == this.logoSkinIv) {
            return;
        }

        // runOnUiThread lets the callback arrive on any thread while the views still change on the
        // UI thread. skinType is captured by the anonymous class, so the parameter must stay
        // effectively final.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // typeofGray selects the gray logo and button; every other SkinType falls through
                // to the green ones.
                switch (skinType) {
                    case typeofGray:
                        logoSkinIv.setImageResource(R.mipmap.icon_login_logo_gray);
                        loginBtn.setBackgroundResource(R.drawable.btn_border_radius_gray);
                        break;
                    default:
                        logoSkinIv.setImageResource(R.mipmap.icon_login_logo_green);
                        loginBtn.setBackgroundResource(R.drawable.btn_border_round_green);
                        break;
                }
            }
        });
    }
}
