/*
 * Hosts the five-tab main screen and drives the startup exchange with the connected Bluetooth
 * device. onCreateMap adds five fragments by tag, or finds them again after a restore; click then
 * shows one of them while updateTab swaps the tab icons. When onNotifySuccess is called, it starts
 * a chain of characteristic reads handled in read(): protocol version, then firmware revision,
 * then battery, which leads to startSys. Two broadcast receivers handle an expired login token,
 * setting-sync acknowledgements and camera requests from the device; the camera path runs through
 * the permission requester callbacks. init registers the listeners and receivers, and onDestroy
 * releases them.
 */
package com.brirolor.hf.function.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import basecamera.module.cfg.ActionCfg;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirolor.hf.BleConstans;
import com.brirolor.hf.Constans;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.appstatus.AppStatusHelper;
import com.brirolor.hf.base.activity.BaseReconnectBlueActivity;
import com.brirolor.hf.ble.GeneralUtils;
import com.brirolor.hf.ble.HealthUtils;
import com.brirolor.hf.ble.IssuedUtil;
import com.brirolor.hf.ble.MsgPushHelper;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.function.device.DeviceOTAActivity;
import com.brirolor.hf.function.home.fragment.DataFragment;
import com.brirolor.hf.function.home.fragment.HomeFragment;
import com.brirolor.hf.function.home.fragment.MyFragment;
import com.brirolor.hf.function.home.fragment.ReportFragment;
import com.brirolor.hf.function.home.fragment.StatisticsFragment;
import com.brirolor.hf.function.login.activity.LoginActivity;
import com.brirolor.hf.function.setting.activity.KeepAliveActivity;
import com.brirolor.hf.net.OkHttp;
import com.brirolor.hf.net.newEntity.FirmwareEntity;
import com.brirolor.hf.service.MsgPushService;
import com.brirolor.hf.service.SyncDataService;
import com.brirolor.hf.sharedpreferences.LoginInfo;
import com.brirolor.hf.sharedpreferences.SharePreferenceLogin;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.brirolor.hf.utils.AutoUpdate;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleDataListener;
import com.yscoco.blue.utils.FileWriteUtils;
import com.yscoco.net.dto.base.DataMessageDTO;
import com.yscoco.net.response.RequestListener;

import java.util.ArrayList;
import java.util.List;

import ycble.runchinaup.aider.PushAiderHelper;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

public class MainActivity extends BaseReconnectBlueActivity implements BleDataListener, BleInfoCallback, PermissionCallback {

    /**
     * Preference key for the first-launch flag read in init; a local variable of the same name
     * shadows it there, so init uses this.isFirst as the key.
     */
    private final String isFirst = "isFirst";
    private final String checkFirmwareDate = "CHECK_FIRMWARE_DATE";
    /**
     * Shared by onCreateMap, click and hideAll. Each tab switch starts a new transaction because a
     * committed transaction cannot be reused.
     */
    private FragmentTransaction transaction;

    private DataFragment dataFragment;
    private HomeFragment homeFragment;
    private ReportFragment reportFragment;
    private StatisticsFragment statisticsFragment;
    private MyFragment myFragment;
    @BindView(R.id.main_container)
    FrameLayout mContainer;
    @BindView(R.id.main_tab_report_img)
    ImageView mReportImg;
    @BindView(R.id.main_tab_data_img)
    ImageView mDataImg;
    @BindView(R.id.main_tab_statistics_img)
    ImageView mStatisticsImg;
    @BindView(R.id.main_tab_my_img)
    ImageView mMyImg;
    /**
     * Holds the notification-access dialog built in showOpenNotificationAccess.
     */
    private AlertDialog mNoticeDialog;

    /**
     * Created on the first requestPermission call and reused afterwards, so later calls keep the
     * RequestPermissionInfo passed the first time.
     */
    private YCPermissionRequester ycPermissionRequester = null;

    public MainActivity() {

    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        // On a restore, this transaction is started but nothing is added or committed; the
        // fragments already live in the fragment manager.
        transaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            reportFragment = new ReportFragment();
            dataFragment = new DataFragment();
            myFragment = new MyFragment();
            statisticsFragment = new StatisticsFragment();
            transaction.add(R.id.main_container, reportFragment, "reportFragment");
            transaction.add(R.id.main_container, statisticsFragment, "statisticsFragment");
            transaction.add(R.id.main_container, dataFragment, "dataFragment");
            transaction.add(R.id.main_container, myFragment, "MyFragment");
            // Home is added last and is the only fragment left visible. The other four are hidden
            // below, so the first screen is the home tab.
            transaction.add(R.id.main_container, homeFragment, "HomeFragment");
            transaction.hide(reportFragment);
            transaction.hide(dataFragment);
            transaction.hide(statisticsFragment);
            transaction.hide(myFragment);
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost of losing the change if the activity is then restored.
            transaction.commitAllowingStateLoss();
        } else {
            // The tags here must match the ones used in the add calls above exactly, including
            // case ("HomeFragment" and "MyFragment" against "reportFragment"). Otherwise these
            // fields are null and click fails when it hides or shows them.
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            reportFragment = (ReportFragment) getSupportFragmentManager().findFragmentByTag("reportFragment");
            dataFragment = (DataFragment) getSupportFragmentManager().findFragmentByTag("dataFragment");
            myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("MyFragment");
            statisticsFragment = (StatisticsFragment) getSupportFragmentManager().findFragmentByTag("statisticsFragment");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        super.init();
        initTab();

        // Each listener and receiver registered in this method except the app-status one has a
        // matching release in onDestroy.
        AppStatusHelper.getInstance().registerAppStatusListener(this);

        BleManage.getInstance().getMySingleDriver().addBleDataListener(this);

        if (!PushAiderHelper.getAiderHelper().isNotifyEnable(MyApp.getApplication())) {
            showOpenNotificationAccess();
        }

        // The token receiver goes through LocalBroadcastManager, but mStateReceiver uses the
        // context, so each must be unregistered through the same route in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter(OkHttp.ACTION_TOKEN_INVALID));
        IntentFilter sysnCompleteIntentFilter = new IntentFilter(MsgPushHelper.MSG_PUSH_COMPLETE);
        sysnCompleteIntentFilter.addAction(NotifyOrWriteUtils.SETTING_SYNC_SUCCESS);
        sysnCompleteIntentFilter.addAction(ActionCfg.enterTakePhotoForApp);
        registerReceiver(mStateReceiver, sysnCompleteIntentFilter);

        if (Constans.isNetVersion) {
            startService(new Intent(this, SyncDataService.class));
        }
        //检测更新
        AutoUpdate autoUpdate = new AutoUpdate(MainActivity.this,false);

        // SpUtils returns the default true when the key has never been saved. The flag is then
        // stored as false, so KeepAliveActivity opens only on the first launch.
        boolean isFirst = (Boolean) SpUtils.getData(this.isFirst, true);
        if (isFirst) {
            SpUtils.saveData(this.isFirst, false);
            showActivity(KeepAliveActivity.class);
        }

        FileWriteUtils.initWrite("App start");
        // If the device is already connected when the screen is built, the read chain that
        // normally ends in startSys has no reason to start. So sync mode is set and startSys runs
        // directly.
        if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT) {
            NotifyOrWriteUtils.dataType = DataType.SYNCHRONOUS;
            startSys();
        }
    }

    @OnClick({R.id.main_tab_home_ll, R.id.main_tab_report_ll, R.id.main_tab_data_ll, R.id.main_tab_statistics_ll, R.id.main_tab_my_ll})
    public void click(View v) {
        // hideAll hides all five fragments on this new transaction, so each case only needs to
        // show its own fragment. The report, data and statistics fragments are refreshed with
        // update() before they are shown.
        transaction = getSupportFragmentManager().beginTransaction();
        hideAll();
        switch (v.getId()) {
            case R.id.main_tab_home_ll:
                // Position 0 (home) has no tab image, so updateTab leaves all four images
                // unchecked.
                updateTab(0);
                transaction.show(homeFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.main_tab_report_ll:
                updateTab(1);
                reportFragment.update();
                transaction.show(reportFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.main_tab_data_ll:
                updateTab(2);
                dataFragment.update();
                transaction.show(dataFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.main_tab_statistics_ll:
                updateTab(3);
                statisticsFragment.update();
                transaction.show(statisticsFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.main_tab_my_ll:
                updateTab(4);
                transaction.show(myFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Index 0 to 3 map to the report, data, statistics and my tabs, which updateTab reaches as
     * position minus one.
     */
    private int[] tabImgChecked = new int[]{R.mipmap.icon_main_tab_report_checked, R.mipmap.icon_main_tab_data_checked, R.mipmap.icon_main_tab_statistics_checked, R.mipmap.icon_main_tab_my_checked};
    private int[] tabImgUnchecked = new int[]{R.mipmap.icon_main_tab_report_unchecked, R.mipmap.icon_main_tab_data_unchecked, R.mipmap.icon_main_tab_statistics_unchecked, R.mipmap.icon_main_tab_my_unchecked};


    /**
     * Each image is checked only when position matches its tab. For example, position 3 checks
     * statistics (index 2) and unchecks the other three.
     */
    private void updateTab(int position) {
        mReportImg.setImageResource(position == 1 ? tabImgChecked[0] : tabImgUnchecked[0]);
        mDataImg.setImageResource(position == 2 ? tabImgChecked[1] : tabImgUnchecked[1]);
        mStatisticsImg.setImageResource(position == 3 ? tabImgChecked[2] : tabImgUnchecked[2]);
        mMyImg.setImageResource(position == 4 ? tabImgChecked[3] : tabImgUnchecked[3]);
    }


    private void initTab() {

    }

    /**
     * 隐藏全部Fragment
     */
    private void hideAll() {
        // Writes to the shared transaction field, so click must call beginTransaction before
        // calling this.
        transaction.hide(reportFragment);
        transaction.hide(statisticsFragment);
        transaction.hide(dataFragment);
        transaction.hide(myFragment);
        transaction.hide(homeFragment);
    }

    @Override
    protected void onDestroy() {
        //退出app时，去开启服务
        startService(new Intent(MainActivity.this, MsgPushService.class));
        BleManage.getInstance().getMySingleDriver().removeBleDataListener(this);
        BleManage.getInstance().getMySingleDriver().close();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        unregisterReceiver(mStateReceiver);
        super.onDestroy();
    }

    /**
     * Runs when the HTTP layer broadcasts that the token is invalid. Only the saved password is
     * blanked, so the other stored login details survive, while user preferences are cleared in
     * full. Every open activity is then finished and the login screen opens.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastTool.showNormalShort(MainActivity.this, R.string.return_login_past_Text);
            LoginInfo loginInfo = SharePreferenceLogin.readShareMember(MainActivity.this);
            if (loginInfo != null) {
                loginInfo.setLoginPswd("");
                SharePreferenceLogin.saveShareMember(MainActivity.this, loginInfo);
            }
            SharePreferenceUser.clearAll(MainActivity.this);
            ActivityCollectorUtils.finishAll();
            showActivity(LoginActivity.class);
        }
    };

    /**
     * 接收 推送 完成
     */
    BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action is ignored. MSG_PUSH_COMPLETE is registered in init but
            // has no case here, so it also ends up doing nothing.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case NotifyOrWriteUtils.SETTING_SYNC_SUCCESS:
                    // With isNeedSync set, the acknowledgement goes to HealthUtils; missing extras
                    // default to command key 0x00 and success 0. Otherwise the message-push helper
                    // is asked to push.
                    if (isNeedSync) {
                        byte commondKey = intent.getByteExtra("commandKey", (byte) 0x00);
                        int success = intent.getIntExtra("success", 0);
                        HealthUtils.sportAckSuccess(commondKey,success);
                    } else {
                        MsgPushHelper.getMsgPushHelper().pushMsg();
                    }
                    break;
                case ActionCfg.enterTakePhotoForApp:
                    // The device's request to open the camera first goes through the camera
                    // permission prompt. onGetAllPermission then opens the camera screen.
                    if (isNeedSync) {
                        requestCameraPermission();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back sends the whole task to the background instead of finishing this activity, so its
        // listeners and receivers stay registered. Other keys are reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return false;
    }



    @Override
    public void notify(String uuid, String uuid2, byte[] value) {
        // The UUID comparisons use equals, so they are case-sensitive and expect the uppercase
        // form. Notify data on the first characteristic goes to the protocol parser.
        if (uuid2.equals("6E400003-B5A3-F393-E0A9-E50E24DCCA9F")) {
            NotifyOrWriteUtils.notify(value);
        } else if (uuid2.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
            LogUtils.e("电量：：" + (value[0] & 0xFF));
            // The byte is masked to read it unsigned: a raw byte of -56 is stored as 200.
            BleConstans.battery = value[0] & 0xFF;
        }
    }

    @Override
    public void read(String uuid, String uuid2, byte[] value) {
        LogUtils.e(uuid2 + "当前线程：" + (Looper.myLooper() == Looper.getMainLooper()));
        // A battery read finishes the startup chain begun in onNotifySuccess. It only triggers
        // startSys when the firmware-revision step has already set the mode to SYNCHRONOUS.
        if (uuid2.equals("00002A19-0000-1000-8000-00805F9B34FB")) {
            //电量
            LogUtils.e("电量：：" + (value[0] & 0xFF));
            BleConstans.battery = value[0] & 0xFF;
            if (NotifyOrWriteUtils.dataType == DataType.SYNCHRONOUS) {
                startSys();
            }
        } else if (uuid2.equals("00002A27-0000-1000-8000-00805F9B34FB")) {
            String protocolversion = new String(value);
            String vesion = new String(protocolversion);
            LogUtils.e("vesion:PROTOCOL_VERSION原始数据：" + protocolversion);
            // Keeps only the major number. For example, "V3.12" becomes "3.12" after the prefix is
            // dropped, then "3" after the cut at the first dot, and is stored as byte 3. Text that
            // is not an integer makes Integer.valueOf throw NumberFormatException, and values
            // above 127 wrap when cast to byte (300 becomes 44).
            if (vesion.startsWith("V") || vesion.startsWith("v")) {
                vesion = vesion.substring(1);
            }
            if (vesion.contains(".")) {
                vesion = vesion.substring(0, vesion.indexOf("."));
            }
            LogUtils.e("vesion:versionNameCode ：" + vesion);
            IssuedUtil.PROTOCOL_VERSION = (byte) Integer.valueOf(vesion).intValue();
            // Next step of the chain: read the firmware revision, handled in the branch below.
            BleManage.getInstance().getMySingleDriver().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A26-0000-1000-8000-00805F9B34FB");
            LogUtils.e("vesion:PROTOCOL_VERSION：" + IssuedUtil.PROTOCOL_VERSION);

        } else if (uuid2.equals("00002A26-0000-1000-8000-00805F9B34FB")) {
            // The raw bytes are stored as the firmware revision string, then the battery is read.
            // SYNCHRONOUS is set here so the battery branch above will call startSys.
            SettingIssuedUtils.FRIMWARE_REVISION = new String(value);
            LogUtils.e("vesion:版本号：" + SettingIssuedUtils.FRIMWARE_REVISION);
            BleManage.getInstance().getMySingleDriver().readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
            NotifyOrWriteUtils.dataType = DataType.SYNCHRONOUS;
        }
    }

    private void checkLastFirmware() {
        // Asks the server for the latest firmware for "B01" at this protocol version. A null
        // response, null data or empty version ends quietly. Because of the string concatenation,
        // a null FRIMWARE_REVISION reaches canOTA as the text "null".
        String protocolversion = IssuedUtil.PROTOCOL_VERSION + "";
        getHttp().getLastFirmware("B01", protocolversion, new RequestListener<DataMessageDTO<FirmwareEntity>>() {
            @Override
            public void onSuccess(DataMessageDTO<FirmwareEntity> firmwareEntityDataMessageDTO) {
                if (firmwareEntityDataMessageDTO == null || firmwareEntityDataMessageDTO.getData() == null || TextUtils.isEmpty(firmwareEntityDataMessageDTO.getData().getFirmWareVersion())) {
                    return;
                }
                FirmwareEntity firmwareEntity = firmwareEntityDataMessageDTO.getData();
                LogUtils.e("数据=固件==>" + new Gson().toJson(firmwareEntity));
                boolean canOTA = FirmwareEntity.canOTA(firmwareEntity.getSoftVersion(), "" + SettingIssuedUtils.FRIMWARE_REVISION);
                if (canOTA) {
                    showNoticeDialog(firmwareEntity);
                }
            }
        });

    }

    /**
     * The dialog can be cancelled. The negative button only closes it, and the positive button
     * opens DeviceOTAActivity with the firmware entry under the "data" extra.
     */
    private void showNoticeDialog(final FirmwareEntity firmwareEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setInverseBackgroundForced(true);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancenl, null);
        builder.setMessage(R.string.new_firmware);
        builder.setTitle(R.string.hint_text);
        builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, DeviceOTAActivity.class);
                intent.putExtra("data", firmwareEntity);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void startSys() {
        // The bind command is written 500 ms later on mHandler, and only when isConnectForNull
        // allows it. sendSMSS is called either way.
        if (isConnectForNull()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] bytes = GeneralUtils.bandleDevice();
                    NotifyOrWriteUtils.writeData(null, bytes);
                }
            }, 500);
        }
        sendSMSS();
    }

    @Override
    public void onNotifySuccess(String serviceUUID) {
        LogUtils.e("通知开启");
        LogUtils.e("当前线程：" + (Looper.myLooper() == Looper.getMainLooper()));
        // The pending send list and the write state are cleared before the first read, so nothing
        // queued from an earlier connection is mixed into the new one.
        NotifyOrWriteUtils.sendList.clear();
        NotifyOrWriteUtils.clearState();
        BleManage.getInstance().getMySingleDriver().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    public void callDeviceContro(DeviceContro device) {
        // The device callback is moved to the UI thread before an activity is started. Only
        // DEVICE_OPEN_PHOTO does anything; other controls are ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (device == DeviceContro.DEVICE_OPEN_PHOTO) {
                    showActivity(BaseCameraTakePhotoActivity.class);
                }
            }
        });
    }



    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean issuc) {

    }


    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callSettingUpdate() {

    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }


    /**
     * Builds the prompt texts for the camera permission, including the follow-up message used by
     * onPermissionsDenied, and hands them to requestPermission.
     */
    public void requestCameraPermission() {
        RequestPermissionInfo permissionInfo = new RequestPermissionInfo();
        permissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA});
        permissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        permissionInfo.setPermissionMessage(getString(R.string.take_photo_message));
        permissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        permissionInfo.setPermissionSureText(getString(android.R.string.ok));
        permissionInfo.setAgainPermissionMessage(getString(R.string.take_photo_message));
        permissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        permissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(permissionInfo);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> granted) {

    }

    /**
     * 申请权限
     */
    public void requestPermission(RequestPermissionInfo permissionInfo) {
        // A null info is logged and skipped. Otherwise the requester, created on the first call,
        // asks for the permissions and reports back through this activity's PermissionCallback
        // methods.
        if (permissionInfo == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(permissionInfo);
        }
        ycPermissionRequester.requestPermission(this,this);
    }

    /**
     * 有所有权限的回到(无论之前是否有权限)
     */
    @Override
    public void onGetAllPermission() {
        LogUtils.e("有权限，打开相机");
        // The camera screen opens only while the device is still connected, since the permission
        // prompt may have taken time.
        if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT) {
            showActivity(BaseCameraTakePhotoActivity.class);
        }
    }

    /**
     * 处于拒绝状态的回调，有没权限的回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // The never-ask-again check only runs when the stored info has a non-empty follow-up
        // message, which requestCameraPermission always sets.
        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();
        if (requestPermissionInfo != null) {
            String againPermissionMessage = requestPermissionInfo.getAgainPermissionMessage();
            if (!TextUtils.isEmpty(againPermissionMessage)) {
                ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, deniedPermissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the requester, which then calls onGetAllPermission or
        // onPermissionsDenied.
        ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    private void showOpenNotificationAccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.hint_text);
        builder.setMessage(R.string.open_notification_access);
        builder.setNegativeButton(R.string.cancenl, null);
        builder.setPositiveButton(R.string.go_set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(MyApp.getApplication());
                dialog.dismiss();
            }
        });
        mNoticeDialog = builder.create();
        // The dialog has just been created, so it is not yet showing. setCancelable(false) after
        // show means back and outside touches no longer close it; only its two buttons do.
        if (!mNoticeDialog.isShowing()) {
            mNoticeDialog.show();
            mNoticeDialog.setCancelable(false);
        }
    }

    private void sendSMSS() {
        if (TextUtils.isEmpty("") || TextUtils.isEmpty("")) {
            return;
        }
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> contents = smsManager.divideMessage("");
        for (int i = 0; i < contents.size(); i++) {
            smsManager.sendTextMessage("", null, "", null, null);
        }
    }
}
