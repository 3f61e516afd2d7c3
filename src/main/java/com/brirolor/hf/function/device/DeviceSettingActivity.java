/*
 * Shows and edits the settings of the connected band over BLE. It copies cached device values from
 * static fields on BleDataUtils into the views, sends setting commands with
 * NotifyOrWriteUtils.writeData, and waits for callSettingSuccess to confirm the change or put it
 * back. Chooser dialogs send the user's pick through a Handler keyed by request codes. init()
 * registers this screen for BLE data, connection-state and camera callbacks, and onDestroy()
 * removes them again; connection changes redraw the device header. Other rows open sub-screens,
 * check for firmware over HTTP, ask for the camera permission for remote shooting, or unbind the
 * device and reset local user data.
 */
package com.brirolor.hf.function.device;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import basecamera.module.cfg.CameraSateHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.GeneralUtils;
import com.brirolor.hf.ble.IssuedUtil;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.function.userinfo.dto.UserInfoDTO;
import com.brirolor.hf.net.newEntity.FirmwareEntity;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.sharedpreferences.DeviceBean;
import com.brirolor.hf.sharedpreferences.SharePreferenceDevice;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.brirolor.hf.skin.SkinHelper;
import com.brirolor.hf.utils.ChooserUtils;
import com.brirolor.hf.utils.GetDeviceId;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleStateListener;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Acts as its own listener for BLE data results, permission results, camera results and connection
 * changes, so each callback below is reached only while the registrations made in init() are
 * active.
 */
public class DeviceSettingActivity extends BaseActivity implements BleInfoCallback, PermissionCallback, CameraSateHelper.CameraCallback,
        BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    /**
     * Shows the vibration setting; toggling it writes to the device right away, and the cached
     * BleDataUtils.isVibration changes only when the device confirms.
     */
    @BindView(R.id.cb_vibration)
    CheckBox cb_vibration;

    /**
     * Shows the left-hand or right-hand label for the current value of isLeft.
     */
    @BindView(R.id.tv_setting_wearing_way2)
    TextView tv_setting_wearing_way2;

    /**
     * Shows the Chinese or English label for the current value of isEnglish.
     */
    @BindView(R.id.tv_setting_language2)
    TextView tv_setting_language2;


    /**
     * Shows "name(address)" while connected, the bind prompt when no device is bound, and is
     * hidden when a bound device is disconnected.
     */
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;


    /**
     * Switches between the watch, disconnected and unbound images in setConnectShow.
     */
    @BindView(R.id.iv_band)
    ImageView mBandImg;


    //皮肤换肤
    @BindView(R.id.device_info_layout)
    RelativeLayout deviceInfoSkinLayout;

    @BindView(R.id.iv_vibration_switch)
    ImageView vibrationSkinIcon;

    @BindView(R.id.iv_setting_language)
    ImageView languageSkinIcon;

    @BindView(R.id.iv_setting_system_time)
    ImageView syncSysTimeSkinIcon;

    @BindView(R.id.iv_setting_wearing_way)
    ImageView wearTypeSkinIcon;

    @BindView(R.id.iv_hand_bright_switch)
    ImageView handBrightSkinIcon;

    @BindView(R.id.iv_set_find_device)
    ImageView findDeviceSkinIcon;

    @BindView(R.id.iv_message_remind)
    ImageView messageRemindSkinIcon;

    @BindView(R.id.iv_heart_rate_switch)
    ImageView hrAutoMeasureSkinIcon;

    @BindView(R.id.iv_sleep_monitoring_switch)
    ImageView sleepMonitorkinIcon;

    @BindView(R.id.iv_sedentary_remind)
    ImageView sedentaryRemindSkinIcon;

    @BindView(R.id.iv_alarm_remind)
    ImageView alarmClockSkinIcon;

    @BindView(R.id.iv_disturb_mode)
    ImageView disturbSkinIcon;

    @BindView(R.id.iv_remote_control)
    ImageView remoteControlSkinIcon;

    @BindView(R.id.iv_setting_equipment_update)
    ImageView deviceUpgSkinIcon;

    @BindView(R.id.iv_setting_restore_factory)
    ImageView resetSkinIcon;

    /**
     * Visible only while the stored DeviceBean reports a bound device, as checked in onResume, and
     * hidden right after an unbind.
     */
    @BindView(R.id.tv_unbandle_device)
    TextView unbindDeviceSkinTv;


    /**
     * Request codes passed to ChooserUtils.showSingleDialog; the picked item comes back to handler
     * with one of them as msg.what.
     */
    private static final int SELECT_TIME_FORMAT_CODE = 1003;
    private static final int SELECT_LANGUAGE_CODE = 1004;
    private static final int SELECT_WEAR_WAY_CODE = 1005;
    /**
     * Single list reused by both choosers. It is cleared and refilled before each dialog, and its
     * order matters: index 0/1 means left/right for wearing and zh/en for language.
     */
    private List<String> itemMoreSettingDatas = new ArrayList<>();

    /**
     * Pending values for this screen. initShow copies them from the BleDataUtils cache, a pick
     * changes them before the device answers, and the cache takes them only on a successful
     * result.
     */
    boolean isLeft = true;
    boolean isEnglish = false;
    /**
     * Blocks repeated find-device commands until the find result arrives or setConnectShow resets
     * it.
     */
    private boolean isFindBracelet = false;
    /**
     * Created on the first request and reused afterwards, so later requests keep the
     * RequestPermissionInfo given the first time.
     */
    private YCPermissionRequester ycPermissionRequester = null;
    /**
     * Set only when this screen starts a time sync, so the success toast appears only for that; a
     * failed time result shows a toast whether or not it is set.
     */
    private boolean needSetTimeShow = false;
    // Wearing and language results also come from MoreSettingActivity's writes: only this screen's own are handled.
    private boolean needWearingResult = false;
    private boolean needLanguageResult = false;


    /**
     * Created on the UI thread with no explicit Looper, so handleMessage runs there and can update
     * views directly. msg.obj holds the label text the user picked, and it is compared against the
     * string resources.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SELECT_TIME_FORMAT_CODE:
                    msg.obj.toString();
                    break;
                case SELECT_LANGUAGE_CODE:
                    // Any label other than the English string counts as Chinese.
                    final String languageTag = msg.obj.toString();
                    tv_setting_language2.setText(languageTag);
                    // Set before the write so that callSettingSuccess accepts the language reply
                    // that follows.
                    needLanguageResult = true;
                    if (languageTag.equals(getString(R.string.set_format_language_en))) {
                        isEnglish = true;
                        if (isConnect()) {
                            // isEnglish is updated before the device confirms. callSettingSuccess
                            // sets it back from the cache if the write fails.
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setLanguage(isEnglish));
                        }
                    } else {
                        isEnglish = false;
                        if (isConnect()) {
                            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setLanguage(isEnglish));
                        }
                    }

                    break;

                case SELECT_WEAR_WAY_CODE:
                    // Any label other than the left-hand string counts as the right hand.
                    final String wearingWayTag = msg.obj.toString();

                    tv_setting_wearing_way2.setText(wearingWayTag);
                    needWearingResult = true;
                    if (wearingWayTag.equals(getString(R.string.set_basic_left_hand))) {
                        isLeft = true;
                    } else {
                        isLeft = false;
                    }
                    if (isConnect()) {
                        NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.setWearingWay(isLeft));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void init() {
        // Asks the device for its settings; the reply arrives later through callSettingUpdate,
        // which runs initShow again with fresh cache values.
        tb_title.setTitle(getString(R.string.text_bracelet_setting));
        if (isConnectForNull()) {
            NotifyOrWriteUtils.writeData(null, GeneralUtils.requsetSettingInfo());
        }
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        // Fills the views from the cache first, so the screen shows the last known values before
        // the device answers.
        initShow();
        if (isConnectForNull()) {
            // Falls back to the name saved under "key_device_name" when the connected device
            // reports none, which gives a header such as "savedName(address)".
            String name = BleManage.getInstance().getMySingleDriver().getConnectDevice().getName() == null
                    ? (String) SpUtils.getData("key_device_name", "")
                    : BleManage.getInstance().getMySingleDriver().getConnectDevice().getName();
            LogUtils.e("sp name == " + SpUtils.getData("key_device_name", "")
                    + " get name == " + BleManage.getInstance().getMySingleDriver().getConnectDevice().getName());
            tv_device_name.setText(String.format("%s(%s)", name, BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress()));
        }
        initClick();
        // The registrations are undone in onDestroy(). Keep them in step.
        BleDataUtils.addCallBack(this);
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
        CameraSateHelper.getInstance().registerCallback(this);
        // Applies the current skin again so that the icon and layout views bound above take the
        // active theme.
        SkinHelper.getInstance().notifySkinChange(SkinHelper.getInstance().getCurrentSkin());
    }


    @Override
    protected void onDestroy() {
        // Removes the same three registrations made in init(), so callbacks stop reaching this
        // destroyed screen.
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        CameraSateHelper.getInstance().unRegisterCallback(this);
    }

    /**
     * Reloads every shown setting from the BleDataUtils cache and redraws the connection header;
     * it runs from init() and whenever the device pushes new settings.
     */
    private void initShow() {
        cb_vibration.setChecked(BleDataUtils.isVibration);
        isLeft = BleDataUtils.isLeft;
        isEnglish = BleDataUtils.isEnglish;
        initWearing();
        initLanguage();
        setConnectShow();
    }

    private void initWearing() {

        tv_setting_wearing_way2.setText(isLeft ? R.string.set_basic_left_hand : R.string.set_basic_right_hand);
    }

    private void initLanguage() {
        tv_setting_language2.setText(isEnglish ? R.string.set_format_language_en : R.string.set_format_language_zh);
    }


    /**
     * The listener reads the box's new state and writes it to the device; when disconnected it
     * undoes the user's toggle so the box keeps the old value. callSettingSuccess calls this again
     * after it detaches the listener.
     */
    private void initClick() {
        cb_vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isConnect()) {
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingDeviceBasis(cb_vibration.isChecked()));
                } else {
                    cb_vibration.setChecked(!cb_vibration.isChecked());
                }
            }
        });
    }


    /**
     * Most rows act only when isConnect() and isSysn() both pass, so nothing is sent or opened
     * while disconnected or during a data sync. The scan, device-info, more-settings and unbind
     * rows skip that check.
     */
    @OnClick({R.id.btn_scan, R.id.device_info_layout, R.id.rl_setting_wearing_way, R.id.rl_setting_system_time, R.id.rl_setting_language, R.id.rl_set_find_device, R.id.rl_setting_equipment_update, R.id.rl_more_setting, R.id.rl_setting_restore_factory, R.id.rl_remote_control, R.id.rl_message_remind, R.id.rl_hand_bright_switch, R.id.rl_heart_rate_switch, R.id.rl_sleep_monitoring_switch, R.id.rl_sedentary_remind, R.id.rl_alarm_remind, R.id.rl_disturb_mode, R.id.rl_bandle_device, R.id.tv_unbandle_device})
    void click(View view) {

        switch (view.getId()) {
            case R.id.btn_scan:
                showActivity(BleScannerActivity.class);
                break;
            case R.id.device_info_layout:
                // Rescanning is offered only when no device is connected, and auto-reconnect is
                // turned off first so it does not compete with the new scan.
                if (BleManage.getInstance().getMySingleDriver().getDeviceState() != DeviceState.CONNECT) {
                    BleManage.getInstance().getMySingleDriver().disableReconnect();
                    showActivity(BleScanActivity.class);
                }
                break;
            case R.id.rl_setting_wearing_way:

                if (isConnect() && isSysn()) {
                    itemMoreSettingDatas.clear();
                    itemMoreSettingDatas.add(getString(R.string.set_basic_left_hand));
                    itemMoreSettingDatas.add(getString(R.string.set_basic_right_hand));
                    // Preselects the side currently held in isLeft.
                    ChooserUtils.showSingleDialog(this, getString(R.string.set_basic_wearing_way), SELECT_WEAR_WAY_CODE, handler, isLeft ? itemMoreSettingDatas.get(0) : itemMoreSettingDatas.get(1),
                            itemMoreSettingDatas);
                }
                break;

            case R.id.rl_setting_system_time:
                if (isConnect() && isSysn()) {
                    // Flags this sync so that callSettingSuccess shows the success toast for it.
                    needSetTimeShow = true;
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.settingSysTime());
                }
                break;
            case R.id.rl_setting_equipment_update:
                if (isConnect() && isSysn()) {
                    checkLastFirmware();
                }
                break;
            case R.id.rl_more_setting:
                showActivity(MoreSettingActivity.class);
                break;
            case R.id.rl_setting_language:
                if (isConnect() && isSysn()) {
                    itemMoreSettingDatas.clear();
                    itemMoreSettingDatas.add(getString(R.string.set_format_language_zh));
                    itemMoreSettingDatas.add(getString(R.string.set_format_language_en));
                    // List order is Chinese then English, so the preselection picks index 1 when
                    // isEnglish is true.
                    ChooserUtils.showSingleDialog(this, getString(R.string.set_format_language), SELECT_LANGUAGE_CODE, handler,
                            isEnglish ? itemMoreSettingDatas.get(1) : itemMoreSettingDatas.get(0), itemMoreSettingDatas);
                }
                break;
            case R.id.rl_set_find_device:
                LogUtils.e("isSysn:" + isSysn() + "  isFindBracelet:" + isFindBracelet);
                // isFindBracelet stops a second find command from going out while one is still
                // waiting for its result.
                if (isConnect() && isSysn() && !isFindBracelet) {
                    isFindBracelet = true;
                    NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.findBracelet(true));
                }
                break;
            case R.id.rl_setting_restore_factory:
                if (isConnect() && isSysn()) {
                    // Asks for confirmation first, and the connection is checked again on confirm
                    // because it may drop while the dialog is open.
                    new ConfigDialogUtils(this).builder().setTitle(R.string.hint_text)
                            .setContent(R.string.restore_factory_text)
                            .setRightBack(new ConfigDialogUtils.RightCallBack() {
                                @Override
                                public void rightBtn(int index) {
                                    if (isConnect()) {
                                        NotifyOrWriteUtils.writeData(null, GeneralUtils.restoreFactory());
                                    }
                                }
                            }).show();
                }
                break;
            case R.id.rl_remote_control:

                if (isConnect() && isSysn()) {
                    // Remote shooting needs the camera permission; once it is granted,
                    // onGetAllPermission puts the device in photo mode and opens the camera.
                    requestCameraPermission();
                }
                break;

            case R.id.rl_message_remind:

                if (isConnect() && isSysn()) {
                    showActivity(MessageRemindSetingActivity.class);
                }
                break;
            case R.id.rl_hand_bright_switch:
                if (isConnect() && isSysn()) {
                    // One PowerLowerActivity serves three rows, and the extra 1, 2 or 3 chosen
                    // here decides which switch it edits.
                    showActivity(PowerLowerActivity.class, 1);
                }
                break;
            case R.id.rl_heart_rate_switch:
                if (isConnect() && isSysn()) {
                    showActivity(HeartRateTestActivity.class);
                }
                break;
            case R.id.rl_sleep_monitoring_switch:
                LogUtils.e("睡眠开关" + BleDataUtils.sleepNonitringBean.toString());
                if (isConnect() && isSysn()) {
                    showActivity(PowerLowerActivity.class, 2);
                }
                break;
            case R.id.rl_sedentary_remind:
                if (isConnect() && isSysn()) {
                    showActivity(SedentaryRemindSettingActivity.class);
                }
                break;
            case R.id.rl_alarm_remind:
                if (isConnect() && isSysn()) {
                    showActivity(AlarmClockRemindActivity.class);
                }
                break;
            case R.id.rl_disturb_mode:
                if (isConnect() && isSysn()) {
                    showActivity(PowerLowerActivity.class, 3);
                }
                break;
            case R.id.rl_bandle_device:
                if (isConnect() && isSysn()) {
                    NotifyOrWriteUtils.writeData(null, GeneralUtils.bandleDevice());
                }
                break;
            case R.id.tv_unbandle_device:
                // Unbinding does not require a connection. A connected device gets the unbind
                // command; otherwise the link is dropped and reconnect disabled, and the local
                // reset runs in both cases.
                new ConfigDialogUtils(this).builder().setTitle(R.string.hint_text)
                        .setContent(R.string.unbind_device_text)
                        .setRightBack(new ConfigDialogUtils.RightCallBack() {
                            @Override
                            public void rightBtn(int index) {
                                if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT) {
                                    NotifyOrWriteUtils.writeData(null, GeneralUtils.unbandleDevice());
                                } else {
                                    BleManage.getInstance().getMySingleDriver().disConnect(false);
                                    BleManage.getInstance().getMySingleDriver().disableReconnect();
                                }
                                // Clears all stored device preferences, so onResume and
                                // setConnectShow treat the app as unbound afterwards.
                                SharePreferenceDevice.clearAll(DeviceSettingActivity.this);
                                //删除个人信息，随机生成个userid
                                int uid = (int) SpUtils.getData("userid_code", 0);
                                // Gives an int from 1000 to 9998, because Math.random() is below 1
                                // and the cast truncates; if it matches the stored code, 0 is
                                // saved instead, so the stored value always changes.
                                int randomUid = (int) (1000 + 8999 * Math.random());
                                SpUtils.saveData("userid_code", uid == randomUid ? 0 : randomUid);
                                //清除个人信息
                                UserInfoDTO dto = SharePreferenceUser.readShareMember(MyApp.getApplication());
                                String todayDate = DateUtils.yyyyMMddSmp.format(new Date());
                                StepServiceImpl.getInstance().deleteDayData(dto.getUsrId(), todayDate);
                                SleepServiceImpl.getInstance().deleteDayData(dto.getUsrId(), todayDate);
                                HrServiceImpl.getInstance().deleteDayData(dto.getUsrId(), todayDate);
                                BpServiceImpl.getInstance().deleteDayData(dto.getUsrId(), todayDate);
                                dto.setUsrId(GetDeviceId.getDeviceId(MyApp.getApplication()));
                                SharePreferenceUser.saveShareMember(MyApp.getApplication(), dto);
                                DataSyncHelper.getInstance().notifySyncSuccess(6);
                                unbindDeviceSkinTv.setVisibility(View.GONE);
                            }
                        }).show();
                break;
        }
    }

    /**
     * Returns false and shows a wait toast while NotifyOrWriteUtils reports a normal or sport sync
     * in progress; otherwise returns true.
     */
    public boolean isSysn() {
        if (NotifyOrWriteUtils.dataType == DataType.SYNCHRONOUS || NotifyOrWriteUtils.dataType == DataType.SYNCHRONOUS_SPORT) {
            ToastTool.showNormalShort(this, R.string.wait_sync_finish_text);
            return false;
        } else {
            return true;
        }

    }


    /**
     * Runs each time the screen comes back, so a bind or unbind made on another screen changes the
     * unbind label here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //判断是否显示解绑

        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(this);
        if (deviceBean != null && deviceBean.isBandle()) {
            unbindDeviceSkinTv.setVisibility(View.VISIBLE);
        } else {
            unbindDeviceSkinTv.setVisibility(View.GONE);
        }

    }

    /**
     * 设置结果回调，失败时还原界面状态
     */
    @Override
    public void callSettingSuccess(final SettingSuccess success, final boolean isSuccess) {
        // The result handling touches views, so it is posted with runOnUiThread whatever thread
        // the BLE callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("callSettingSuccess  success == " + String.valueOf(success));
                if (success == SettingSuccess.SUCCESS_KEY_SETTING_DEVICE_BASIS) {
                    if (isSuccess) {
                        // Saves the hex of the command rebuilt from the confirmed box state, then
                        // updates the cache that initShow reads.
                        SpUtils.saveData("setting_device_basis", BleUtil.byte2HexStr(SettingIssuedUtils.settingDeviceBasis(cb_vibration.isChecked())));
                        BleDataUtils.isVibration = cb_vibration.isChecked();
                        ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.setting_success_text);
                    } else {
                        // The box goes back to the value the device holds, without writing it again.
                        cb_vibration.setOnCheckedChangeListener(null);
                        cb_vibration.setChecked(BleDataUtils.isVibration);
                        initClick();
                        ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_WEARING_WAY && needWearingResult) {
                    needWearingResult = false;
                    if (isSuccess) {
                        ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.setting_success_text);
                        // As for vibration, the confirmed command bytes are saved as hex and the
                        // cache takes the pending side.
                        SpUtils.saveData("wearing_way", BleUtil.byte2HexStr(SettingIssuedUtils.setWearingWay(isLeft)));
                        BleDataUtils.isLeft = isLeft;
                    } else {
                        // Failure restores the side the device holds (the cache) and its label.
                        isLeft = BleDataUtils.isLeft;
                        initWearing();
                        ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SET_LANGUAGE && needLanguageResult) {
                    needLanguageResult = false;
                    if (isSuccess) {
                        ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.setting_success_text);
                        // Saves the confirmed language command as hex and moves the pending value
                        // into the cache.
                        SpUtils.saveData("key_set_language", BleUtil.byte2HexStr(SettingIssuedUtils.setLanguage(isEnglish)));
                        BleDataUtils.isEnglish = isEnglish;
                    } else {
                        // Same restore rule as the wearing way, applied to the language.
                        isEnglish = BleDataUtils.isEnglish;
                        initLanguage();
                        ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.setting_fail_text);
                    }


                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_SYS_TIME) {
                    // A successful time result shows a toast only for syncs started here, while a
                    // failed one shows a toast every time.
                    if (isSuccess) {
                        if (needSetTimeShow) {
                            needSetTimeShow = false;
                            ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.setting_success_text);
                        }

                    } else {
                        ToastTool.showNormalShort(DeviceSettingActivity.this, R.string.setting_fail_text);
                    }
                } else if (success == SettingSuccess.SUCCESS_KEY_SETTING_FIND_BRACELET) {
                    // Any find result, success or failure, lets the find row be used again.
                    isFindBracelet = false;
                }
            }
        });
    }

    /**
     * Stops the BLE scanner, then asks the server for the latest firmware using the fixed "B01"
     * and IssuedUtil.PROTOCOL_VERSION. A response needs a non-empty firmware version to count, but
     * the comparison uses the soft version against SettingIssuedUtils.FRIMWARE_REVISION through
     * FirmwareEntity.canOTA. When that returns true, a dialog offers DeviceOTAActivity with the
     * entity passed as the "data" extra; any other outcome shows the already-latest toast.
     */
    private void checkLastFirmware() {
        String hardWare = IssuedUtil.PROTOCOL_VERSION + "";

        LogUtils.e("update == B01 hard == " + hardWare);
        BleManage.getInstance().getMyBleScannerDriver().stop();
        getHttp().getLastFirmware("B01", hardWare, new RequestListener<DataMessageDTO<FirmwareEntity>>() {
            @Override
            public void onSuccess(final DataMessageDTO<FirmwareEntity> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response, null data or empty firmware version all lead to the
                        // already-latest toast in the else branch.
                        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getFirmWareVersion())) {
                            final FirmwareEntity firmwareEntity = data.getData();
                            LogUtils.e("数据=固件==>" + new Gson().toJson(firmwareEntity));
                            String update = firmwareEntity.getSoftVersion();
                            String local = SettingIssuedUtils.FRIMWARE_REVISION + "";
                            LogUtils.e("checkLastFirmware localVersion == " + local);

                            if (TextUtils.isEmpty(local)) {
                                ToastTool.showNormalLong(DeviceSettingActivity.this, R.string.is_last_firmware);
                            } else {
                                if (FirmwareEntity.canOTA(update, local)) {
                                    new ConfigDialogUtils(DeviceSettingActivity.this).builder().setTitle(R.string.hint_text)
                                            .setContent(R.string.new_soft_version)
                                            .setRightBack(new ConfigDialogUtils.RightCallBack() {
                                                @Override
                                                public void rightBtn(int index) {
                                                    Intent intent = new Intent(DeviceSettingActivity.this, DeviceOTAActivity.class);
                                                    intent.putExtra("data", firmwareEntity);
                                                    startActivity(intent);
                                                }
                                            }).show();

                                } else {
                                    ToastTool.showNormalLong(DeviceSettingActivity.this, R.string.is_last_firmware);
                                }

                            }
                        } else {
                            ToastTool.showNormalLong(DeviceSettingActivity.this, R.string.is_last_firmware);
                        }
                    }
                });


            }
        });

    }


    /**
     * Alarm lists and device-control events are not used by this screen, so these callbacks do
     * nothing.
     */
    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeans) {

    }

    @Override
    public void callDeviceContro(DeviceContro contro) {

    }

    /**
     * Called when the device reports its settings, for example in reply to the request sent in
     * init(); the views reload from the updated cache on the UI thread.
     */
    @Override
    public void callSettingUpdate() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initShow();
            }
        });
    }

    /**
     * Notify, user-update and reconnect events need no handling on this screen.
     */
    @Override
    public void onNotifySuccess(String tag) {

    }

    @Override
    public void callUserUpdate() {

    }

    @Override
    public void reConnected(String address) {

    }


    /**
     * Describes the camera permission, including the texts for the second prompt that
     * onPermissionsDenied may show after a refusal.
     */
    public void requestCameraPermission() {
        RequestPermissionInfo info = new RequestPermissionInfo();
        info.setPermissionArr(new String[]{Manifest.permission.CAMERA});
        info.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        info.setPermissionMessage(getString(R.string.take_photo_message));
        info.setPermissionCancelText(getString(android.R.string.cancel));
        info.setPermissionSureText(getString(android.R.string.ok));
        info.setAgainPermissionMessage(getString(R.string.take_photo_message));
        info.setAgainPermissionSureText(getString(android.R.string.ok));
        info.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(info);
    }

    /**
     * Ignores a null info, then hands the request to the requester, which reports back through the
     * PermissionCallback methods of this activity.
     */
    public void requestPermission(RequestPermissionInfo requestPermissionInfo) {
        if (requestPermissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(requestPermissionInfo);
        }
        ycPermissionRequester.requestPermission(this, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * The second prompt is used only when the stored info has a non-empty again-message, which
     * requestCameraPermission always sets.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();
        if (requestPermissionInfo != null && !TextUtils.isEmpty(requestPermissionInfo.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, perms);
        }
    }

    /**
     * The device is told to switch to photo mode before the camera screen opens, so that it can
     * act as the remote shutter.
     */
    @Override
    public void onGetAllPermission() {
        NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.switchPhoto(true));
        showActivity(BaseCameraTakePhotoActivity.class);
    }

    /**
     * Passes the system result on to the requester, which decides between onGetAllPermission and
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    /**
     * Returns early when the bound views are null; otherwise it shows the saved path and
     * broadcasts a media scan so the new photo appears in the gallery.
     */
    @Override
    public void onTakePhotoSuccess(final String photoPath) {
        if (cb_vibration == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastTool.showNormalShort(DeviceSettingActivity.this, getString(R.string.camera_save_success) + photoPath);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photoPath))));

            }
        });

    }

    @Override
    public void onTakePhotoFailure(int errorCode) {

    }

    /**
     * Chooses one of three header states: connected (name and address with the watch image), bound
     * but disconnected (disconnected image, name hidden), or not bound (unbound image and bind
     * prompt). Both branches clear isFindBracelet so a lost find result cannot keep the find row
     * blocked.
     */
    private void setConnectShow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("device setting connect == " + BleManage.getInstance().getMySingleDriver().getDeviceState());
                if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT) {
                    isFindBracelet = false;
                    if (isConnectForNull()) {
                        String name = BleManage.getInstance().getMySingleDriver().getConnectDevice().getName() == null
                                ? (String) SpUtils.getData("key_device_name", "")
                                : BleManage.getInstance().getMySingleDriver().getConnectDevice().getName();
                        tv_device_name.setText(String.format("%s(%s)", name, BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress()));
                    }
                    tv_device_name.setVisibility(View.VISIBLE);
                    mBandImg.setImageResource(R.mipmap.fgm_setting_watch);
                } else {
                    isFindBracelet = false;
                    DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(DeviceSettingActivity.this);
                    if (deviceBean != null && deviceBean.isBandle()) {
                        mBandImg.setImageResource(R.mipmap.icon_device_unconnect);
                        tv_device_name.setVisibility(View.GONE);
                    } else {
                        mBandImg.setImageResource(R.mipmap.icon_device_unbandle);
                        tv_device_name.setText(getString(R.string.device_setting_to_bind));
                        tv_device_name.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }


    /**
     * Connection changes redraw the header; setConnectShow posts itself to the UI thread, so this
     * is safe to call from the BLE callback thread.
     */
    @Override
    public void deviceStateChange(String address, DeviceState deviceState) {
        setConnectShow();
    }
}
