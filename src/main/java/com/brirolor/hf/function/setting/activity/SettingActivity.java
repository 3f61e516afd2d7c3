/*
 * Runs the settings screen: init fills the title bar, version text and cache size, then shows or
 * hides rows based on an intent extra and Constans.isNetVersion. The click handler routes the
 * bound rows to other screens, to a confirmed cache clear, to an AutoUpdate, or to logout. The
 * activity registers with the SkinHelper singleton in init and unregisters in onDestroy, so
 * onCurrentSkin can restyle the logout button on each skin change, including once at startup.
 */
package com.brirolor.hf.function.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.Constans;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.function.login.activity.AlterPswdActivity;
import com.brirolor.hf.function.login.activity.LoginActivity;
import com.brirolor.hf.sharedpreferences.LoginInfo;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.skin.SkinCallback;
import com.brirolor.hf.skin.SkinHelper;
import com.brirolor.hf.skin.SkinType;
import com.brirolor.hf.utils.AutoUpdate;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.cache.DataCleanManager;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements SkinCallback {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.tv_vesion_name)
    TextView tv_vesion_name;
    @BindView(R.id.rl_alter_pswd)
    RelativeLayout rl_alter_pswd;
    @BindView(R.id.btn_logout)
    Button logoutSkinBtn;
    @BindView(R.id.setting_new_app_version_img)
    ImageView mNewVersionImg;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.text_setting);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        tv_vesion_name.setText(AppUtils.getVersion(this));
        setCache();
        initShow();

        // The callback is registered before notifying with the current skin, so that this
        // immediate notify can reach onCurrentSkin and colour the logout button on first display.
        SkinHelper.getInstance().registerCallback(this);
        SkinHelper.getInstance().notifySkinChange(SkinHelper.getInstance().getCurrentSkin());
    }

    private void initShow() {
        Intent intent = getIntent();
        // A missing extra defaults to false. The badge is only ever made visible here, never
        // hidden, so otherwise it keeps its layout visibility.
        boolean hasNewVersion = intent.getBooleanExtra("hasNewVersion", false);
        if (hasNewVersion) {
            mNewVersionImg.setVisibility(View.VISIBLE);
        }
        // When the flag is false, both the change-password row and the logout button are set to
        // GONE, which also removes the space they took in the layout.
        if (!Constans.isNetVersion) {
            rl_alter_pswd.setVisibility(View.GONE);
            logoutSkinBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置缓存大小
     */
    private void setCache() {
        // The size string comes straight from DataCleanManager. If any exception is thrown, the
        // label keeps its previous text.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            tv_cache_size.setText(cacheSize);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.rl_alter_pswd, R.id.btn_logout,R.id.rl_alter_phone, R.id.rl_clear_cache, R.id.rl_vesion, R.id.rl_about_us})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_alter_pswd://修改密码
                showActivity(AlterPswdActivity.class);
                break;
            case R.id.rl_clear_cache://清除缓存
                // The cache is cleared only when the dialog's right button is pressed. setCache
                // runs afterwards so the label shows the size left after clearing.
                new ConfigDialogUtils(this).builder().setContent(getString(R.string.config_clear_cache_text)).setRightBack(new ConfigDialogUtils.RightCallBack() {
                    @Override
                    public void rightBtn(int from) {
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        setCache();
                    }
                }).show();
                break;
            case R.id.rl_vesion://软件版本升级
                // The AutoUpdate instance is not stored anywhere.
                new AutoUpdate(SettingActivity.this, true);
                break;
            case R.id.rl_about_us://关于我们
                showActivity(AboutUsActivity.class);
                break;
            case R.id.btn_logout://登出系统
                logout();
                break;
        }
    }

    /**
     * Only the saved password is blanked, and the rest of the login record is saved back. All user
     * preferences are cleared, then every collected activity is finished before the login screen
     * is started, so the new screen is not among those finished.
     */
    private void logout() {

        LoginInfo mLoginInfo = SharePreferenceLogin.readShareMember(this);
        if(mLoginInfo != null){
            mLoginInfo.setLoginPswd("");
            SharePreferenceLogin.saveShareMember(this,mLoginInfo);
        }
        SharePreferenceUser.clearAll(this);
        ActivityCollectorUtils.finishAll();
        showActivity(LoginActivity.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the singleton from holding and calling back into a destroyed
        // activity.
        SkinHelper.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onCurrentSkin(final SkinType skinType) {
        // The button is null when views are not bound, for example after unbind, and the skin
        // change is then ignored.
        if (logoutSkinBtn == null) {
            return;
        }
        // The background change is posted to the UI thread, whichever thread delivers the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (skinType) {
                    // Only typeofGray gets the gray border, and every other skin falls through to
                    // green.
                    case typeofGray:
                        logoutSkinBtn.setBackgroundResource(R.drawable.btn_border_radius_gray);
                        break;
                    default:
                        logoutSkinBtn.setBackgroundResource(R.drawable.btn_border_radius_green);
                        break;
                }
            }
        });

    }
}
