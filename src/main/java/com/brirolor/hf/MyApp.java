/*
 * Application class that sets up the SDKs, storage, receivers and services when the process
 * starts, and exposes a few app-wide helpers. onCreate runs in a fixed order: BLE SDK, SQLite
 * config, push helper with MsgPushHelper as callback, camera-state receiver, lifecycle tracking,
 * MobSDK, log switches, crash reporting, BLE service config, sound resources, then the push
 * service and a number font. The static instance is set in both the constructor and onCreate, so
 * getApplication returns the framework-created object. The screen-size getters fill a cached
 * DisplayMetrics on first use.
 */
package com.brirolor.hf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.brirolor.hf.appstatus.ActivityLifecycleListener;
import com.brirolor.hf.ble.MsgPushHelper;
import com.brirolor.hf.ble.utils.SoundPlayUtil;
import com.brirolor.hf.cameraModule.CameraSateReceiver;
import com.brirolor.hf.databaseMoudle.DbCfgUtil;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.service.MsgPushService;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.yscoco.blue.BleConfig;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.app.BaseBlueApplication;
import com.yscoco.blue.bean.NotifyUUIDBean;
import com.yscoco.blue.utils.LogBlueUtils;
import com.yscoco.net.log.LogNetUtils;

import java.util.ArrayList;
import java.util.List;

import ycble.runchinaup.aider.PushAiderHelper;
import ycble.runchinaup.core.ycBleSDK;

public class MyApp extends BaseBlueApplication {

    /**
     * Assigned by the constructor and again in onCreate, and read through getApplication by code
     * that has no Context.
     */
    private static MyApp instance;
    private DisplayMetrics displayMetrics = null;
    private boolean isDebug = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the setup below.
        MultiDex.install(this);
    }

    private Typeface numberTypeface;

    /**
     * Returns the object stored by the constructor or onCreate, and creates a new MyApp itself
     * only if neither has run.
     */
    public static MyApp getApplication() {
        if(instance == null){
            instance = new MyApp();
        }
        return instance;
    }

    public MyApp() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ycBleSDK.initSDK(this); // 初始
        DbCfgUtil.getDbCfgUtil().init(this); // sqlite 初始化
        PushAiderHelper.getAiderHelper().start(this); // 推送 助手初始化
        // The callback is attached right after the push helper starts, and incoming messages go to
        // the MsgPushHelper singleton.
        PushAiderHelper.getAiderHelper().setMsgReceiveCallback(MsgPushHelper.getMsgPushHelper());
        // 注册 拍照reciver
        CameraSateReceiver cameraSateReceiver = new CameraSateReceiver();
        // initSelf is called before the receiver is registered, so it is prepared before any
        // camera broadcast can reach it.
        cameraSateReceiver.initSelf();
        registerReceiver(cameraSateReceiver, CameraSateReceiver.createIntentFilter());

        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        MobSDK.init(this);
        // Despite its name, this passes isDebug to the three log utilities, so logging is turned
        // on while isDebug keeps its initial value of true.
        closeLog();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        initBle();
        SoundPlayUtil.init(this);  // 初始化音乐播放资源

        // The push service is started only when no MainActivity is already in the activity
        // collector.
        if(!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            startService(new Intent(this, MsgPushService.class));
        }

        // Loaded once here, so getNumberTypeface returns null if it is called before onCreate
        // reaches this line.
        numberTypeface = Typeface.createFromAsset(getAssets(), "BebasNeue.otf");
    }

    private void initBle()
    {
        BleConfig bleConfig = new BleConfig();
        bleConfig.SERVICE_UUID1 = "6E400001-B5A3-F393-E0A9-E50E24DCCA9F";

        bleConfig.CHA_NOTIFY = "6E400003-B5A3-F393-E0A9-E50E24DCCA9F";
        bleConfig.CHA_WRITE = "6E400002-B5A3-F393-E0A9-E50E24DCCA9F";


        // With isDebug true this passes false, and with isDebug false it passes true.
        bleConfig.setCloseFile(isDebug ? false : true);

        List<NotifyUUIDBean> notifyUUIDBean = new ArrayList<>();
        // Registers notifications on the same service UUID and notify characteristic set above, so
        // the SDK subscribes to CHA_NOTIFY within SERVICE_UUID1.
        notifyUUIDBean.add(new NotifyUUIDBean("6E400001-B5A3-F393-E0A9-E50E24DCCA9F", "6E400003-B5A3-F393-E0A9-E50E24DCCA9F"));

        bleConfig.setNotifyList(notifyUUIDBean);

        BleManage.getInstance().init(this, bleConfig);
    }


    private void closeLog() {
        LogUtils.setLog(isDebug);
        LogNetUtils.setLog(isDebug);
        LogBlueUtils.setLog(isDebug,"BLE:");
    }

    public String getFilesDirPath() {
        return getFilesDir().getAbsolutePath();
    }
    public String getCacheDirPath() {
        return getCacheDir().getAbsolutePath();
    }

    public int getScreenHeight() {
        // The metrics are fetched lazily on the first call and cached, so a later
        // setDisplayMetrics call replaces what both getters return.
        if(displayMetrics==null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }

        return displayMetrics.heightPixels;
    }
    public int getScreenWidth() {
        if(displayMetrics==null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }
    public void setDisplayMetrics(DisplayMetrics metrics) {
        displayMetrics = metrics;
    }

    public Typeface getNumberTypeface(){
        return numberTypeface;
    }
}
