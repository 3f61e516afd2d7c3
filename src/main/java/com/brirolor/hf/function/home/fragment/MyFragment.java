/*
 * Shows the user's profile, step target, connected device with its battery level and themed icons
 * on a settings page, and handles taps that open other screens or pick a new step target or theme.
 * init fills the views from the stored profile and registers the fragment with the BLE driver,
 * UpdateInfoUtils, TargetHelper and SkinHelper, and each callback from them posts its view changes
 * to the UI thread. A picked target or theme comes back as a Message to the main-looper handler.
 * The handler updates strTargetValue or currentSkinShowName and saves the choice; a target is also
 * written to the device when connected and passed on through TargetHelper. Battery bytes from the
 * BLE notify and read callbacks are stored in the shared BleConstans.battery and redrawn by
 * initBattery.
 */
package com.brirolor.hf.function.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.hf.BleConstans;
import com.brirolor.hf.Constans;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.net.OkHttp;
import com.brirolor.hf.base.fragment.BaseFragment;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.function.device.BleScanActivity;
import com.brirolor.hf.function.device.DeviceSettingActivity;
import com.brirolor.hf.function.device.utils.BatteryUtils;
import com.brirolor.hf.function.setting.activity.AboutUsActivity;
import com.brirolor.hf.function.setting.activity.KeepAliveActivity;
import com.brirolor.hf.function.setting.activity.SettingActivity;
import com.brirolor.hf.function.userinfo.activity.UserInfoActivity;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.function.userinfo.param.UpdateInfoParam;
import com.brirolor.hf.function.userinfo.update.UpdateInfoUtils;
import com.brirolor.hf.function.userinfo.update.UserListener;
import com.brirolor.hf.observerModule.TargetHelper;
import com.brirolor.hf.sharedpreferences.SharePreferenceSkin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.brirolor.hf.skin.SkinCallback;
import com.brirolor.hf.skin.SkinHelper;
import com.brirolor.hf.skin.SkinType;
import com.brirolor.hf.utils.ChooserUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;
import com.ys.module.utils.StringUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleDataListener;
import com.yscoco.blue.listener.BleStateListener;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * 应用软件设置
 */

public class MyFragment extends BaseFragment implements UserListener, BleDataListener, TargetHelper.TargetListener, BleStateListener, SkinCallback {
    @BindView(R.id.iv_battery)
    ImageView iv_battery;
    @BindView(R.id.iv_head)
    SketchImageView iv_head;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.item_tv_step_target)
    TextView item_tv_step_target;
    @BindView(R.id.my_new_app_version_img)
    ImageView mNewVersionImg;
    @BindView(R.id.iv_device_state)
    ImageView skinMyDeviceIcon;
    @BindView(R.id.iv_step_target)
    ImageView skinTargetIcon;
    @BindView(R.id.iv_switch_theme)
    ImageView skinSwitchSkinIcon;
    @BindView(R.id.iv_user_manual)
    ImageView skinUserManualIcon;
    @BindView(R.id.iv_about_us)
    ImageView skinAboutUsIcon;
    @BindView(R.id.my_device_tv)
    TextView deviceTv;
    /**
     * Last profile read from SharePreferenceUser by initView; loadHead reads gender and avatar
     * from it, so it must be set before loadHead runs.
     */
    UserInfoDTO userInfoDTO;
    /**
     * What codes passed to ChooserUtils and matched in the handler's switch; the two must differ
     * so a target pick and a theme pick can be told apart.
     */
    private static final int SELECT_STEP_TARGET_CODE = 1002;
    private static final int SELECT_SKIN_CODE = 1003;

    /**
     * Target choices, rebuilt on each tap of the target row.
     */
    private List<String> itemMyFragmentDatas = new ArrayList<>();
    /**
     * Kept index-aligned with skinNameList, because the theme dialog returns one position that the
     * handler looks up in both lists.
     */
    private List<String> skinShowNameList = new ArrayList<>();//皮肤显示名
    private List<String> skinNameList = new ArrayList<>();//皮肤英文名
    /**
     * Taken from SkinHelper's current skin when the fragment is constructed and changed only when
     * the theme dialog returns; passed to the dialog as the current choice.
     */
    private String currentSkinShowName = SkinHelper.getInstance().getCurrentSkin().getShowName();
    /**
     * Current target as a digit string. It starts at 5000 and is replaced by the profile's aimStep
     * in initView, by onCurrentTarget and by dialog picks. It is the current entry in the target
     * dialog and is parsed with Integer.valueOf before being sent to the device.
     */
    private String strTargetValue = "5000";

    @Override
    protected void init() {
        // Registers as a BLE data, BLE state, user-update, target and skin listener. onDestroy
        // removes all of these.
        view_status_bar.setBackgroundResource(R.color.home_title_bg_color1);
        initView();
        BleManage.getInstance().getMySingleDriver().addBleDataListener(this);
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
        UpdateInfoUtils.init().addListener(this);

        // initUserInfo runs before mActivity.info is read. A non-empty aimStep must be a decimal
        // integer or Integer.valueOf throws; an empty one leaves the label at 5000.
        mActivity.initUserInfo();
        int num = 5000;
        String aimStep = mActivity.info.getAimStep();
        if (!TextUtils.isEmpty(aimStep))
            num = Integer.valueOf(aimStep);
        item_tv_step_target.setText(num + getActivity().getResources().getString(R.string.unit_step));
        TargetHelper.getInstance().registerListener(this);
        //注册皮肤回调
        SkinHelper.getInstance().registerCallback(this);
        //皮肤初始换
        SkinHelper.getInstance().notifySkinChange(SkinHelper.getInstance().getCurrentSkin());
        // Shows the current connection state right away instead of waiting for the next
        // deviceStateChange.
        setConnect();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new-version badge is only made visible here and is not hidden again by this class.
        if (mActivity.isHasNewVersion()) {
            mNewVersionImg.setVisibility(View.VISIBLE);
        }
        // When mActivity.isConnectForNull() is true and the data mode is GENERAL, requests a
        // characteristic read whose reply read() turns into a new battery value; otherwise redraws
        // from the cached BleConstans.battery.
        if (mActivity.isConnectForNull() && NotifyOrWriteUtils.dataType == DataType.GENERAL) {
            BleManage.getInstance().getMySingleDriver().readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
        } else {
            initBattery();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in init, so the singletons stop calling into this fragment
        // once it is destroyed.
        UpdateInfoUtils.init().removeListener(this);
        BleManage.getInstance().getMySingleDriver().removeBleDataListener(this);
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        SkinHelper.getInstance().unRegisterCallback(this);
        TargetHelper.getInstance().unRegisterListener(this);
    }

    @OnClick({R.id.edit_user_info_layout,
            R.id.rl_step_target, R.id.rl_unit, R.id.rl_user_manual,
            R.id.rl_about_setting, R.id.rl_about_us, R.id.rl_device_state, R.id.rl_switch_theme, R.id.my_notification_rl, R.id.my_scan_device_ll})
    void click(View view) {
        switch (view.getId()) {
            case R.id.edit_user_info_layout:
                showActivity(UserInfoActivity.class);

                break;
            case R.id.rl_switch_theme://皮肤切换
                // Both lists are cleared and refilled in the same order on each tap, so position i
                // names the same skin in each list.
                skinShowNameList.clear();
                skinShowNameList.add(getString(R.string.theme_green));
                skinShowNameList.add(getString(R.string.theme_gray));
                skinNameList.clear();
                skinNameList.add(SkinType.typeOfGreen.getName());
                skinNameList.add(SkinType.typeofGray.getName());
                // The dialog sends the chosen position back to handler under SELECT_SKIN_CODE.
                ChooserUtils.showSingleDialogForTheme(getActivity(), getString(R.string.setting_switch_theme), SELECT_SKIN_CODE, handler, currentSkinShowName, skinShowNameList);

                break;
            case R.id.rl_step_target:
                // The target dialog opens only while connected. In a data mode other than GENERAL
                // a toast is shown instead, and while disconnected the tap has no effect.
                if (mActivity.isConnect()) {
                    if (NotifyOrWriteUtils.dataType == DataType.GENERAL) {
                        itemMyFragmentDatas.clear();
                        for (int i = 1; i <= 20; i++) {
                            // Produces "1000", "2000" and so on up to "20000"; the pick returns to
                            // handler under SELECT_STEP_TARGET_CODE.
                            itemMyFragmentDatas.add(1000 * i + "");
                        }
                        ChooserUtils.showSingleDialog(getActivity(), getString(R.string.step_target_text), SELECT_STEP_TARGET_CODE, handler, strTargetValue, itemMyFragmentDatas);
                    } else {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.device_synchronous_text));
                    }
                }
                break;
            case R.id.rl_user_manual:
                mActivity.showActivityForWebView(getString(R.string.user_manual_text), OkHttp.BASE_URL + "watchpro_html/user_manual_cn.html");
                break;
            case R.id.rl_about_setting:
                Intent intent = new Intent(mActivity, SettingActivity.class);
                // Forwards the new-version flag under the extra key "hasNewVersion".
                intent.putExtra("hasNewVersion", mActivity.isHasNewVersion());
                mActivity.startActivity(intent);
                break;
            case R.id.rl_about_us:
                mActivity.showActivity(AboutUsActivity.class);
                break;
            case R.id.rl_device_state:
                showActivity(DeviceSettingActivity.class);
                break;
            case R.id.my_notification_rl:
                showActivity(KeepAliveActivity.class);
                break;
            case R.id.my_scan_device_ll:
                // The scan screen opens only when no device is in the CONNECT state, and
                // auto-reconnect is disabled before it opens.
                if (BleManage.getInstance().getMySingleDriver().getDeviceState() != DeviceState.CONNECT) {
                    BleManage.getInstance().getMySingleDriver().disableReconnect();
                    showActivity(BleScanActivity.class);
                }
                break;
        }
    }

    @Override
    public void update(UserInfoDTO dto) {
        LogUtils.e("update userInfo == my fragment");
        // initView touches views, so the refresh is posted to the UI thread; the profile is reread
        // from storage there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });

    }

    @Override
    public void onCurrentTarget(String targetValue) {
        // Returns early when the fragment is detached or its views are unbound, and in that case
        // strTargetValue keeps its old value.
        if (getActivity() == null) {
            return;
        }

        if (item_tv_step_target == null) {
            return;
        }

        strTargetValue = targetValue;
        getActivity().runOnUiThread(() -> item_tv_step_target.setText(targetValue + getResources().getString(R.string.unit_step)));
    }

    @Override
    public void deviceStateChange(String deviceAddress, DeviceState state) {
        setConnect();
    }

    @Override
    public void reConnected(String deviceAddress) {
        setConnect();
    }

    /**
     * Posts to the UI thread because BLE state callbacks may arrive on other threads.
     */
    public void setConnect() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When connected, shows the battery icon and "name(address)". If the device
                // reports no name, the name falls back to the stored key_device_name, or "" when
                // nothing is stored. In every other state it hides the battery and shows the scan
                // prompt.
                if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT) {
                    iv_battery.setVisibility(View.VISIBLE);
                    String name;
                    if (BleManage.getInstance().getMySingleDriver().getConnectDevice().getName() == null) {
                        name = (String) SpUtils.getData("key_device_name", "");
                    } else {
                        name = BleManage.getInstance().getMySingleDriver().getConnectDevice().getName();
                    }
                    deviceTv.setText(String.format("%s(%s)", name, BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress()));
                } else {
                    iv_battery.setVisibility(View.GONE);
                    deviceTv.setText(R.string.scan_device_text);
                }
            }
        });

    }

    private void initView() {
        // With no saved profile the method returns before touching any view, so every label keeps
        // its previous text. An empty nick name or email likewise leaves that label as it was.
        userInfoDTO = SharePreferenceUser.readShareMember(mActivity);
        if (userInfoDTO == null) {
            return;
        }
        loadHead();
        if (!StringUtils.isEmpty(userInfoDTO.getNickName())) {
            tv_nick_name.setText(userInfoDTO.getNickName());
        }
        if (!TextUtils.isEmpty(userInfoDTO.getEmail())) {
            tv_email.setText(userInfoDTO.getEmail());
        }
        mActivity.initUserInfo();
        // The label uses the profile's aimStep when present, otherwise the current strTargetValue.
        String aimStep = mActivity.info.getAimStep();
        if (!TextUtils.isEmpty(aimStep))
            strTargetValue = aimStep;
        item_tv_step_target.setText(strTargetValue + getResources().getString(R.string.unit_step));
    }

    private void loadHead() {
        // Any non-empty gender other than "BOY" gets the female placeholder image; an empty gender
        // or "BOY" gets the male one.
        if (!StringUtils.isEmpty(userInfoDTO.getGender()) && !userInfoDTO.getGender().equals("BOY")) {
            ImageUtils.loadHead(mActivity, StringUtils.nullTanst(userInfoDTO.getAvatar()), iv_head, R.mipmap.female_selected);
        } else {
            ImageUtils.loadHead(mActivity, StringUtils.nullTanst(userInfoDTO.getAvatar()), iv_head, R.mipmap.male_selected);
        }
    }

    /**
     * Reused across updateInfo calls, so a field that a later call does not assign keeps its value
     * from an earlier call.
     */
    UpdateInfoParam info = new UpdateInfoParam();

    /**
     * Copies the activity's profile into info together with the new aimStep and sends it to the
     * server only when Constans.isNetVersion is true.
     */
    private void updateInfo(String aimStep) {
        if (!StringUtils.isEmpty(mActivity.info.getNickName())) {
            tv_nick_name.setText(mActivity.info.getNickName());
            info.nickName = mActivity.info.getNickName();//呢称
        }
        // Sex is always set: exactly "BOY" stays "BOY", and anything else, empty included, becomes
        // "GIRL".
        if (!StringUtils.isEmpty(mActivity.info.getGender()) && mActivity.info.getGender().equals("BOY")) {
            info.sex = "BOY";//男
        } else {
            info.sex = "GIRL";//女
        }
        if (!StringUtils.isEmpty(mActivity.info.getBirthday())) {
            info.birthday = mActivity.info.getBirthday();//出生年月日
        }
        if (mActivity.info.getHeight() != null) {
            info.height = mActivity.info.getHeight() + "";//身高
        }
        if (mActivity.info.getWeight() != null) {
            info.weight = mActivity.info.getWeight() + "";//体重
        }
        info.aimStep = aimStep;//目标步数
        if (Constans.isNetVersion) {
            getHttp().updateInfo(info, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
                @Override
                public void onSuccess(DataMessageDTO<UserInfoDTO> dto) {
                    // On success the server's profile goes to the UpdateInfoUtils listeners. When
                    // connected, it is also written to the device as a profile command.
                    UpdateInfoUtils.init().updateUserInfo(dto.getData());
                    if (mActivity.isConnectForNull()) {
                        NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setProfile(dto.getData()));
                    }
                }

            });
        }
    }

    /**
     * Draws the shared BleConstans.battery value into the battery icon through BatteryUtils.
     */
    private void initBattery() {
        BatteryUtils.setBattery(iv_battery, BleConstans.battery);
    }

    @Override
    public void notify(String deviceAddress, String charUUID, byte[] changeByte) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first byte of the matching characteristic is used, masked to an
                // unsigned 0 to 255 value; for example byte 0x5A stores 90. Changes on other
                // characteristics are ignored.
                if (charUUID.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
                    LogUtils.e("MyFragment 电量：：" + (changeByte[0] & 0xFF));
                    BleConstans.battery = changeByte[0] & 0xFF;
                    initBattery();
                }
            }
        });
    }

    @Override
    public void read(String deviceAddress, String charUUID, byte[] changeByte) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same handling as notify, applied to the reply to the readData request made in
                // onResume.
                if (charUUID.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
                    LogUtils.e("MyFragment 电量：：" + (changeByte[0] & 0xFF));
                    BleConstans.battery = changeByte[0] & 0xFF;
                    initBattery();
                }
            }
        });
    }

    @Override
    public void onNotifySuccess(String deviceAddress) {

    }

    @Override
    public void onCurrentSkin(SkinType skinType) {

        if (getActivity() == null) {
            return;
        }

        // Checking one bound view is enough because the binding sets and clears all of them
        // together.
        if (skinMyDeviceIcon == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (skinType) {
                    case typeofGray:
                        skinMyDeviceIcon.setImageResource(R.mipmap.fgm_setting_device_gray);
                        skinTargetIcon.setImageResource(R.mipmap.fgm_setting_activity_gray);
                        skinSwitchSkinIcon.setImageResource(R.mipmap.fgm_setting_changetheme_gray);
                        skinUserManualIcon.setImageResource(R.mipmap.pwsetting_milekm_gray);
                        skinAboutUsIcon.setImageResource(R.mipmap.fgm_setting_about_gray);
                        break;
                    default:
                        skinMyDeviceIcon.setImageResource(R.mipmap.fgm_setting_device_green);
                        skinTargetIcon.setImageResource(R.mipmap.fgm_setting_activity_green);
                        skinSwitchSkinIcon.setImageResource(R.mipmap.fgm_setting_changetheme_green);
                        skinUserManualIcon.setImageResource(R.mipmap.pwsetting_milekm_green);
                        skinAboutUsIcon.setImageResource(R.mipmap.fgm_setting_about_green);
                        break;
                }
            }
        });


    }

    /**
     * Bound to the main looper, so the dialog results it handles can update views directly.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SELECT_STEP_TARGET_CODE:
                    // The order of steps: set the label, write the target to the device when
                    // connected, update and upload the profile, save it, then broadcast the value
                    // through TargetHelper.
                    strTargetValue = message.obj.toString();
                    item_tv_step_target.setText(strTargetValue + getString(R.string.unit_step));
                    if (mActivity.isConnectForNull()) {
                        // The string comes from the 1000 to 20000 choice list, so Integer.valueOf
                        // gets a plain decimal here.
                        NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setSportTarget(Integer.valueOf(strTargetValue)));
                    }
                    mActivity.info.setAimStep(strTargetValue);
                    updateInfo(strTargetValue);
                    SharePreferenceUser.saveShareMember(getActivity(), mActivity.info);
                    TargetHelper.getInstance().notify(strTargetValue);
                    LogUtils.e("类名===MyFragment 方法名===handleMessage()" + strTargetValue);
                    break;
                case SELECT_SKIN_CODE:
                    // obj carries the chosen index; it selects the display name and, through
                    // skinNameList, the SkinType that is saved and then passed to
                    // SkinHelper.notifySkinChange.
                    int position = (int) message.obj;
                    currentSkinShowName = skinShowNameList.get(position);
                    SkinType skinType = SkinType.mapping(skinNameList.get(position));
                    SharePreferenceSkin.saveShareDevice(MyApp.getApplication(), skinType);
                    SkinHelper.getInstance().notifySkinChange(skinType);
                    ToastTool.showNormalShort(getContext(), R.string.set_success);
                    break;
                default:
                    break;
            }
        }
    };

}
