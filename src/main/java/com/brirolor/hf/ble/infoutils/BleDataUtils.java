/*
 * Central dispatcher for parsed band messages. It holds the app's current settings in static
 * fields and the registered BleInfoCallback listeners. It turns device control codes and setting
 * acknowledgements into phone-side actions, further writes and listener calls. Accepting a bind
 * starts a write chain that setSettingSuccess continues, one step per acknowledgement: matching
 * on, then system time, then, while dataType is SYNCHRONOUS, the user profile, the step goal and a
 * settings request. All state is static and shared across the whole process.
 */
package com.brirolor.hf.ble.infoutils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.ble.GeneralUtils;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.bean.HeartAutoTestBean;
import com.brirolor.hf.ble.bean.NotifyBean;
import com.brirolor.hf.ble.bean.PowerLowerBean;
import com.brirolor.hf.ble.bean.SedentaryRemindBean;
import com.brirolor.hf.ble.callback.BleInfoCallback;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.enums.DeviceContro;
import com.brirolor.hf.ble.enums.SettingSuccess;
import com.brirolor.hf.ble.utils.FindPhoneUtils;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.databaseMoudle.bp.BpServiceImpl;
import com.brirolor.hf.databaseMoudle.hr.HrServiceImpl;
import com.brirolor.hf.databaseMoudle.sleep.SleepServiceImpl;
import com.brirolor.hf.databaseMoudle.step.StepServiceImpl;
import com.brirolor.hf.databaseMoudle.util.DateUtils;
import com.brirolor.hf.observerModule.DataSyncHelper;
import com.brirolor.hf.sharedpreferences.DeviceBean;
import com.brirolor.hf.sharedpreferences.SharePreferenceDevice;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.utils.FileWriteUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import basecamera.module.cfg.ActionCfg;
import ycble.runchinaup.util.BleUtil;

/**
 * 设置数据保存 需要根据消息id去保存
 */
public class BleDataUtils {
    /**
     * Action of the broadcast sent at the end of the 0x08 bind-accept branch.
     */
    public static final String BANDLE_SUCCESS="com.brirolor.hf.bandle_success";
    /**
     * Listeners for every fan-out method here. Because this is a HashSet, registering the same
     * instance twice keeps one entry and the call order is not fixed. Iteration is fail-fast, so
     * adding or removing a listener inside a callback can throw ConcurrentModificationException.
     */
    public static Set<BleInfoCallback> bleInfoSet=new HashSet<BleInfoCallback>();
    /**
     * Last list passed to setAlarmClock, stored by reference, so later changes to that list show
     * up here.
     */
    public static List<AlarmClockBean> alarmClockBeanList=new ArrayList<>();
    /**
     * These public mutable defaults are never reassigned in this class, so their values change
     * only through outside writes.
     */
    public static SedentaryRemindBean remindBean=new SedentaryRemindBean(0,0,15,45,8,22,127);//久坐提醒
    public static NotifyBean notifyBean=new NotifyBean();//通知提醒
    public static PowerLowerBean handBrightBean=new PowerLowerBean(0,8,0,22,0);//抬手亮屏
    public static PowerLowerBean sleepNonitringBean=new PowerLowerBean(1,22,0,8,0);//睡眠监测
    public static PowerLowerBean DisturbModeBean=new PowerLowerBean(0,22,0,8,0);//勿扰模式
    public static boolean isAndroid = true;//存储的是手机端的安卓还是苹果
    public static boolean isVibration=true;//来电是否震动
    public static boolean isLeft=true;//是否左手戴
    public static boolean isEnglish=true;//是否英文


    public static HeartAutoTestBean  autoBean = new HeartAutoTestBean(0,8,0,22,0);//心率自动测量




    /**
     * The static set keeps a strong reference for the life of the process, so each add needs a
     * matching removeCallBack.
     */
    public static void addCallBack(BleInfoCallback bleInfoCallback){
        bleInfoSet.add(bleInfoCallback);
    }
    /**
     * Removing a listener that was never added does nothing.
     */
    public static void removeCallBack(BleInfoCallback bleInfoCallback){
        bleInfoSet.remove(bleInfoCallback);
    }

    /**
     * Carries no payload; each listener only receives the refresh signal.
     */
    public static void setUserUpdate(){
        for (BleInfoCallback bleInfoCallback:bleInfoSet ){
            bleInfoCallback.callUserUpdate();
        }
    }


    /**
     * Like setUserUpdate, this sends a bare signal to every listener.
     */
    public static void setSettingUpdate(){
        for (BleInfoCallback bleInfoCallback:bleInfoSet ){
            bleInfoCallback.callSettingUpdate();
        }
    }




    /**
     * The field is updated before listeners run, so a listener that reads alarmClockBeanList
     * already sees the new list.
     */
    public static void setAlarmClock(List<AlarmClockBean> list){
        alarmClockBeanList=list;
        for (BleInfoCallback bleInfoCallback:bleInfoSet){
            bleInfoCallback.callAlarmclock(list);
        }
    }

    /**
     * Overload for messages without a parameter byte. Since -1 never equals 1, an 0x08 arriving
     * this way never wipes today's data.
     */
    public static void setDeviceContro(byte data){
        setDeviceContro(data,(byte)-1);
    }
    public static void setDeviceContro(byte data,byte param){

        // Switches on the signed byte. All labels are 1 to 13, so a byte of 0x80 or above is
        // negative in Java and always reaches default. Nothing follows the switch, so break and
        // return act the same.
        switch (data){
            case 0x01:
                // Finding the phone is handled locally and no listener is told.
                FindPhoneUtils.findPhone();
                return;
            case 0x03:
                // Camera open and close go out as app-wide broadcasts instead of listener calls.
                Intent intentTack = new Intent(ActionCfg.enterTakePhotoForApp);
                MyApp.getApplication().sendBroadcast(intentTack);
                break;
            case 0x04:
                Intent intentExit = new Intent(ActionCfg.exitTakePhotoForApp);
                MyApp.getApplication().sendBroadcast(intentExit);
                break;
            // A refused bind logs, drops the connection and stops, leaving the stored device
            // record unchanged.
            case 0x09:
                LogUtils.e("状态：拒绝绑定");
                FileWriteUtils.initWrite("状态：拒绝绑定");
                BleManage.getInstance().getMySingleDriver().disConnect(false);
                return;
            // Bind accepted. The param byte tells whether this is a first bind and selects the
            // data wipe below.
            case 0x08:
                LogUtils.e("状态：同意绑定");
                FileWriteUtils.initWrite("状态：同意绑定");
                LogUtils.e("状态：首次绑定 == "+param);
                FileWriteUtils.initWrite("状态：首次绑定 == "+param);
                // The name is saved only when non-empty, so a nameless device leaves the earlier
                // key_device_name in place.
                String deviceName = BleManage.getInstance().getMySingleDriver().getConnectDevice().getName();
                if(!TextUtils.isEmpty(deviceName)){
                    SpUtils.saveData("key_device_name", deviceName);
                }
                // With param 1, today's step, sleep, heart-rate and blood-pressure rows for the
                // current user are deleted, keyed by the date string from yyyyMMddSmp.
                if(param==1){
                    LogUtils.e("状态：首次绑定 清除当日数据");
                    FileWriteUtils.initWrite("状态：首次绑定 清除当日数据");
                    String date = DateUtils.yyyyMMddSmp.format(new Date());
                    String userId = SharePreferenceUser.readShareMember(MyApp.getApplication()).getUsrId();
                    StepServiceImpl.getInstance().deleteDayData(userId,date);
                    SleepServiceImpl.getInstance().deleteDayData(userId,date);
                    HrServiceImpl.getInstance().deleteDayData(userId,date);
                    BpServiceImpl.getInstance().deleteDayData(userId,date);
                    // DataSyncHelper is notified only after all four deletes have run.
                    DataSyncHelper.getInstance().notifySyncSuccess(6);
                    // Blocks the calling thread for 200 ms before the matching write. On interrupt
                    // the stack trace is printed, the write still happens, and the thread's
                    // interrupt flag stays cleared.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Turns matching on. When its acknowledgement reaches setSettingSuccess as
                // KEY_SETTING_SWITCH_MATCHING, the system time is sent next.
                NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.setMatching(true));
                // The bandle flag is set only when a stored device exists, but the save call runs
                // in both cases.
                DeviceBean bean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                if(bean!=null){
                    bean.setBandle(true);
                }
                SharePreferenceDevice.saveShareDevice(MyApp.getApplication(),bean);

                // The broadcast comes last, after the matching write and the device save.
                Intent intent = new Intent(BANDLE_SUCCESS);
                MyApp.getApplication().sendBroadcast(intent);
                return;
            // Play and pause are guarded by isMusicActive, so play goes out only when nothing is
            // playing and pause only while something is. Each key is sent as a DOWN then UP pair,
            // which together make one press.
            case 10://未在播放时开始播放音乐
                AudioManager audioManager = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                if (!audioManager.isMusicActive()) {
                    LogUtils.e("0x0A MusicActive()");
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                    ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent);
                    KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
                    ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent1);
                }
                return;
            // The pause counterpart of case 10, with the playback check reversed.
            case 11:
                //正在播放时暂停音乐
                AudioManager audioManager1 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager1.isMusicActive()) {
                    LogUtils.e("0x0B isMusicActive()");
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
                    ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent);
                    KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
                    ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent1);

                }
                return;
            // Previous and next track keys are sent every time, with no playback check.
            case 12:
                KeyEvent keyEvent9 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent9);
                KeyEvent keyEvent10 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent10);
                break;
            case 13:
                KeyEvent keyEvent1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent1);
                KeyEvent keyEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
                ((AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(keyEvent2);
                break;
            // Only codes not handled above reach listeners, mapped with data&0xff. For example,
            // 0x02 becomes DEVICE_TAKE_PHOTO, 0x05 DEVICE_CLOSR_HEART_TEST and 0x07 DEVICE_UNKNOW.
            default:
                for (BleInfoCallback bleInfoCallback:bleInfoSet){
                    bleInfoCallback.callDeviceContro(DeviceContro.getDeviceContro(data&0xff));
                }
                break;
        }
    }

    /**
     * Handles a setting acknowledgement, where data is the setting id and state 1 means success.
     * Some ids trigger the next write of the bind chain, and then every listener is told, whatever
     * the id was.
     */
    public static void setSettingSuccess(byte data,int state){
        LogUtils.e("设置的commentId:"+(data&0xff)+"设置状态"+(state==1));
        // The follow-up writes below never look at state, so a failed acknowledgement still moves
        // the chain on. Ids without a case only produce the log line above.
        switch (data){
            case SettingIssuedUtils.KEY_SETTING_SYS_TIME:
                LogUtils.e("状态：响应设置系统时钟 dataType == "+NotifyOrWriteUtils.dataType);
                // dataType is read when the acknowledgement arrives, so leaving SYNCHRONOUS
                // mid-chain stops the chain at this step.
                if(NotifyOrWriteUtils.dataType == DataType.SYNCHRONOUS){
                    byte[] infoBytes = SettingIssuedUtils.setProfile(SharePreferenceUser.readShareMember(MyApp.getApplication()));
                    LogUtils.e("下发用户信息： infoBytes == "+ BleUtil.byte2HexStr(infoBytes));
                    NotifyOrWriteUtils.writeData(null, infoBytes);
                }
                break;
            case SettingIssuedUtils.KEY_SETTING_SET_ALARM_CLOCK:
                LogUtils.e("状态：响应设置闹钟");
                break;
            case SettingIssuedUtils.KEY_SETTING_SPORT_TARGET:
                LogUtils.e("状态：响应设置用户每日计步完成目标");
                // The acknowledged step goal is followed by the GeneralUtils.requsetSettingInfo
                // bytes, the last write of the chain shown here.
                if(NotifyOrWriteUtils.dataType == DataType.SYNCHRONOUS){
                    byte[] infoBytes = GeneralUtils.requsetSettingInfo();
                    NotifyOrWriteUtils.writeData(null, infoBytes);
                }
                break;
            case SettingIssuedUtils.KEY_SETTING_PROFILE:
                LogUtils.e("状态：响应设置用户profile");
                // Once the profile is acknowledged, the stored step goal is sent, and its
                // acknowledgement lands in the KEY_SETTING_SPORT_TARGET case.
                if(NotifyOrWriteUtils.dataType == DataType.SYNCHRONOUS){
                    byte[] stepGoalBytes = SettingIssuedUtils.setSportTarget(Integer.valueOf(SharePreferenceUser.readShareMember(MyApp.getApplication()).getAimStep()));
                    NotifyOrWriteUtils.writeData(null, stepGoalBytes);
                }
                break;
            case SettingIssuedUtils.KEY_SETTING_SEDENTARY_REMIND:
                LogUtils.e("状态：响应设置久坐提醒");
                break;
            case SettingIssuedUtils.KEY_SETTING_WEARING_WAY:
                LogUtils.e("状态：响应设置左右手佩戴");
                break;
            case SettingIssuedUtils.KEY_SETTING_NOTIFY_REMIND:
                LogUtils.e("状态：响应设置通知提醒");
                break;
            case SettingIssuedUtils.KEY_SETTING_DEVICE_BASIS:
                LogUtils.e("状态：响应设置设置节电");
                break;
            case SettingIssuedUtils.KEY_SETTING_BASIC_HAND_BRIGHT:
                LogUtils.e("状态：响应设置抬手亮屏");
                break;
            case SettingIssuedUtils.KEY_SETTING_SWITCH_MATCHING:
                LogUtils.e("状态：响应设置是否开启配对");
                // The system time is written here regardless of dataType; this continues the chain
                // started by the matching write in the 0x08 branch of setDeviceContro.
                byte[] infoBytes = SettingIssuedUtils.settingSysTime();
                NotifyOrWriteUtils.writeData(null, infoBytes);
                break;
            case SettingIssuedUtils.KEY_SETTING_FIND_BRACELET:
                LogUtils.e("状态：响应设置手机找手环命令");
                break;
            case SettingIssuedUtils.KEY_SETTING_SWITCH_PHOTO:
                LogUtils.e("状态：响应设置手机启动手环拍照功能");
                break;
            case SettingIssuedUtils.KEY_SETTING_SWITCH_HEART:
                LogUtils.e("状态：响应设置心率开启与关闭控制命令");
                break;
            case SettingIssuedUtils.KEY_SETTING_SWITCH_BLOOD_PRESSURE:
                LogUtils.e("状态：响应设置血压开启与关闭命令");
                break;
            case SettingIssuedUtils.KEY_SETTING_BASIC_SLEEP_MONITORING:
                LogUtils.e("状态：响应设置睡眠开关设置");
                break;
            case SettingIssuedUtils.KEY_SETTING_SWITCH_ANDROD_CALL:
                LogUtils.e("状态：响应设置安卓手机来电推送");
                break;
            case SettingIssuedUtils.KEY_SETTING_SWITCH_ANDROID_CONTENT:
                LogUtils.e("状态：响应设置安卓手机消息推销（来电、短信、微信、QQ）");
                break;
            case SettingIssuedUtils.KEY_SETTING_BASIC_DISTURB_MODE:
                LogUtils.e("状态：响应设置勿扰模式");
                break;
            case SettingIssuedUtils.KEY_SETTING_SET_LANGUAGE:
                LogUtils.e("状态：响应设置语言设置");
                break;
            case SettingIssuedUtils.KEY_SETTING_SET_HEART_AUTO:
                LogUtils.e("状态：响应设置心率自动测量");
                break;
        }
        // Runs for every id, including ones with no case above. The enum lookup uses data&0xff,
        // and any state other than 1, such as 0 or 2, is reported as failure.
        for (BleInfoCallback bleInfoCallback:bleInfoSet){
            LogUtils.e("保存的界面有"+bleInfoCallback.toString());
            bleInfoCallback.callSettingSuccess(SettingSuccess.getSettingSuccess(data&0xff),state==1);
        }
    }


}
