/*
 * Splash screen that requests runtime permissions and then, whether they are granted or refused,
 * routes to the next screen after a 500 ms delay. With Constans.isNetVersion false, it makes sure
 * a complete local profile exists, saving defaults if needed, and opens MainActivity. With the
 * flag true, it sends users without a stored user id or login password to LoginActivity, users
 * with an incomplete profile to UserInfoActivity, and everyone else to MainActivity. Every route
 * finishes this activity so Back does not return to it.
 */
package com.brirolor.hf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.function.login.activity.LoginActivity;
import com.brirolor.hf.function.userinfo.activity.UserInfoActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.sharedpreferences.LoginInfo;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.utils.GetDeviceId;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.Calendar;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected void init() {
        // finish() does not end this method, so the permission request below still runs even when
        // MainActivity already exists.
        if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            finish();
        }
        String[] permissions = new String[] {
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        // The result comes back through okPermissions or notPermissions, and both call start, so
        // routing never waits on the user granting anything.
        requestPermission(permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void start(){
        // Delays the routing decision by 500 ms on the activity's handler, so the welcome layout
        // stays on screen that long.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Constans.isNetVersion){
                    openStartNet();
                }else{
                    openStart();
                }
            }
        },500);
    }

    private void openStart(){
        UserInfoDTO infoDTO = SharePreferenceUser.readShareMember(WelcomeActivity.this);

        if(infoDTO != null){
            // A profile counts as incomplete when birthday or gender is empty, or height or weight
            // is null. It is then replaced entirely with the defaults below instead of having only
            // the missing fields filled.
            if(TextUtils.isEmpty(infoDTO.getBirthday()) || TextUtils.isEmpty(infoDTO.getGender()) || infoDTO.getHeight() == null || infoDTO.getWeight() == null){
                Calendar calendar = Calendar.getInstance();
                // The default birthday is 20 years before the current date, formatted with
                // DateUtils.yyyyMMddSmp.
                calendar.add(Calendar.YEAR, -20);
                String BirthdayStr = DateUtils.yyyyMMddSmp.format(calendar.getTime());

                UserInfoDTO infoDTO2 = new UserInfoDTO();
                infoDTO2.setNickName(getString(R.string.text_nickname));
                // With no login in this mode, the device id serves as the user id.
                infoDTO2.setUsrId(GetDeviceId.getDeviceId(MyApp.getApplication()));
                infoDTO2.setGender("BOY");
                infoDTO2.setBirthday(BirthdayStr);
                infoDTO2.setHeight(170);
                infoDTO2.setWeight(50);
                SharePreferenceUser.saveShareMember(WelcomeActivity.this, infoDTO2);

                showActivity(MainActivity.class);
                WelcomeActivity.this.finish();
            }else{
                showActivity(MainActivity.class);
                WelcomeActivity.this.finish();
            }
        }else{
            // No saved profile at all gets the same defaults as the incomplete case above before
            // MainActivity opens.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -20);
            String BirthdayStr = DateUtils.yyyyMMddSmp.format(calendar.getTime());

            UserInfoDTO infoDTO2 = new UserInfoDTO();
            infoDTO2.setNickName(getString(R.string.text_nickname));
            infoDTO2.setUsrId(GetDeviceId.getDeviceId(MyApp.getApplication()));
            infoDTO2.setGender("BOY");
            infoDTO2.setBirthday(BirthdayStr);
            infoDTO2.setHeight(170);
            infoDTO2.setWeight(50);
            SharePreferenceUser.saveShareMember(WelcomeActivity.this, infoDTO2);

            showActivity(MainActivity.class);
            WelcomeActivity.this.finish();
        }
    }

    private void openStartNet(){
        LoginInfo loginInfo = SharePreferenceLogin.readShareMember(WelcomeActivity.this);
        UserInfoDTO infoDTO = SharePreferenceUser.readShareMember(WelcomeActivity.this);

        // A missing profile, user id, login record or password all mean first entry, and each
        // sends the user to log in.
        if(infoDTO == null || TextUtils.isEmpty(infoDTO.getUsrId()) || loginInfo == null || TextUtils.isEmpty(loginInfo.getLoginPswd())){ //第一次进入
            showActivity(LoginActivity.class);
            WelcomeActivity.this.finish();
        }else{
            // Always true here, because the first condition already sent a null profile to the
            // login branch.
            if(infoDTO != null){
                if(TextUtils.isEmpty(infoDTO.getBirthday()) || TextUtils.isEmpty(infoDTO.getGender()) || infoDTO.getHeight() == null || infoDTO.getWeight() == null){
                    Intent intent = new Intent(WelcomeActivity.this, UserInfoActivity.class);
                    // An intOpsType of 0 is what UserInfoActivity receives when a logged-in user's
                    // profile fields are incomplete.
                    intent.putExtra("intOpsType", 0);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }else{
                    showActivity(MainActivity.class);
                    WelcomeActivity.this.finish();
                }
            }
        }
    }

    @Override
    public void okPermissions() {
        super.okPermissions();
        start();
    }

    @Override
    public void notPermissions() {
        super.notPermissions();
        start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity. A
     * message with what 0 reruns start, scheduling another delayed routing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                start();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    private Dialog privacyDialog;
    private Dialog permissionDialog;
}
