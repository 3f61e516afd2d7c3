/*
 * Turns phone events (app notifications, incoming calls and SMS, delivered through MsgCallback)
 * into message frames from SettingIssuedUtils and writes them to the bracelet through
 * NotifyOrWriteUtils. App notifications pass the per-app switches saved in SharePreferenceNotify.
 * While the device is not connected they are held in a queue of at most five frames, oldest
 * dropped first. pushMsg later drains that queue one frame every 100 ms on a Handler and
 * broadcasts MSG_PUSH_COMPLETE once it is empty. One shared instance holds the queue.
 */
package com.brirolor.hf.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.ble.bean.NotifyBean;
import com.brirolor.hf.ble.utils.NotifyOrWriteUtils;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.service.MsgPushService;
import com.brirolor.hf.sharedpreferences.SharePreferenceNotify;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;

import java.util.ArrayList;
import java.util.List;

import ycble.runchinaup.aider.MsgType;
import ycble.runchinaup.aider.callback.MsgCallback;

/**
 * 功能描述：信息，来电推送帮助类
 */
public class MsgPushHelper implements MsgCallback{
    private static  MsgPushHelper msgPushHelper;
    /**
     * Queue of ready-built frames waiting for a connection; it is filled by onAppMsgReceive and
     * emptied by pushRun or by the dropped-connection branches.
     */
    private List<byte[]> msgList = new ArrayList<>();
    private MsgPushHelper(){}
    /**
     * Creates the single instance lazily under a lock on Void.class, so every caller shares one
     * msgList.
     */
    public static MsgPushHelper getMsgPushHelper(){
        synchronized (Void.class){
            if(null == msgPushHelper){
                synchronized (Void.class){
                    msgPushHelper = new MsgPushHelper();
                }
            }
        }
        return msgPushHelper;
    }
    public static final int type_calling_ = 1;//正在通话
    public static final int type_not_resp_ = 2;//未接来电
    public static final int type_close_ = 3;//挂断
    public static final int type_resp_ = 4;//接听
    public static final String MSG_PUSH_COMPLETE ="com.brirolor.hf.msg_push_complete"; //消息推送完成
    public static final String  RECONNECT_IMMEDIATELY = "com.brirolor.hf.reconnect_immediately"; //立即重连
    //app推送消息接口 onAppMsgReceive
    @Override
    public void onAppMsgReceive(Context context, String pkg, MsgType type, String title, String content) {
        NotifyBean notifyBean = SharePreferenceNotify.readShareNotify(MyApp.getApplication());
        if(null == notifyBean){
            notifyBean = new NotifyBean();
        }
        // Stays -1 when the type has no case below or its saved switch is not 1, and -1 means
        // nothing is sent. Otherwise it becomes the per-app type code that messagePush writes into
        // the first payload byte.
        int data = -1; //标志位
        if(null == type)
            return;
        LogUtils.e(""+type+"/"+title+"/"+content);
        switch (type){
            case TWITTER: //Twitter
                if (notifyBean.getTwitterNotify()==1) {
                    data = 5;
                }
                break;
            case QQ:     //QQ
                if (notifyBean.getQqNotify()==1) {
                    data = 2;
                }
                break;
            case WECHAT:  //WeChat
                if (notifyBean.getWechatNotify()==1) {
                    data = 3;
                }
                break;
            case WHATSAPP:  //whatsapp
                if (notifyBean.getWhatsappNotify()==1) {
                    data = 8;
                }
                break;
            case LINE:  //Line
                if (notifyBean.getLineNotify()==1) {
                    data = 7;
                }
                break;
            case SKPE: //Skype
                if (notifyBean.getSkypeNotify()==1) {
                    data = 6;
                }
                break;
            case FACEBOOK:  //facebook
            // Facebook and Messenger share the Facebook switch and type code 4.
            case Messenger:  //Messenger
                if (notifyBean.getFacebookNotify()==1) {
                    data = 4;
                }
                break;
            case KaKaoTalk:  //KaKao Talk
                if (notifyBean.getKakaoTalkNotify()==1) {
                    data = 9;
                }
                break;
            case Instagram :  //Instagram
                if (notifyBean.getInstagramNotify()==1) {
                    data = 10;
                }
                break;
        }

        if(data != -1){
            // With the main screen present and the driver not set to reconnect, the frame is
            // discarded along with any queued frames. Without the main screen, MsgPushService is
            // started and the frame is still queued or sent below.
            if(ActivityCollectorUtils.isActivityExist(MainActivity.class)){ //主界面存在
                if (!BleManage.getInstance().getMySingleDriver().isReconnect()){
                    if((null != msgList) && (msgList.size() > 0) ){
                        msgList.clear();
                    }
                    return;// 已经断开连接扔掉
                }
            }else{
                Intent mIntent = new Intent(context, MsgPushService.class);//开启唤醒服务
                context.startService(mIntent);
            }
            // Not connected: the frame is queued. Connected: it is written at once.
            if(BleManage.getInstance().getMySingleDriver().getDeviceState() != DeviceState.CONNECT) //没有连接
            {
                // Removing the head before adding keeps the queue at five entries at most: size 5
                // drops to 4, then grows back to 5.
                if(msgList.size() > 4)
                    msgList.remove(0);
                msgList.add(SettingIssuedUtils.messagePush(data,title+":"+content));//塞入队列
            }else
                NotifyOrWriteUtils.writeData(null,SettingIssuedUtils.messagePush(data,title+":"+content));
        }
    }
    ////////延时定时处理
    private Handler mHandler = new Handler();
    /**
     * Sends one queued frame per run and reschedules itself 100 ms later until the queue is empty,
     * then broadcasts MSG_PUSH_COMPLETE.
     */
    Runnable pushRun =  new Runnable() {
        @Override
        public void run() {
            // If the connection is not CONNECT, it stops without a broadcast and the remaining
            // frames stay queued for the next pushMsg.
            if(BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT){ //已经连接
                if(null != msgList && msgList.size() != 0){
                    NotifyOrWriteUtils.writeData(null,msgList.get(0));
                    msgList.remove(0);
                    if(msgList.size() > 0)
                        mHandler.postDelayed(this,100);
                    else
                        MyApp.getApplication().sendBroadcast(new Intent(MSG_PUSH_COMPLETE));//发送完成
                }
            }
        }
    };
    /**
     * Starts draining the queue. An empty queue reports completion immediately, so listeners
     * always get MSG_PUSH_COMPLETE even when nothing was pending.
     */
    public void pushMsg(){//队列消息延时推送处理
        if(null != msgList && msgList.size() == 0){//没有需要发送的消息直接返回
            MyApp.getApplication().sendBroadcast(new Intent(MSG_PUSH_COMPLETE));//发送完成
            return ;
        }
        // Removing any pending pushRun before posting keeps only one send chain running, even if
        // pushMsg is called repeatedly.
        mHandler.removeCallbacks(pushRun);
        mHandler.post(pushRun);//开始逐条推送
    }
//来电接口
    @Override
    public void onPhoneInComing(final String tel,final String name , final int type) {
        LogUtils.e("debug=onPhoneInComing===>"+tel+"  userHandResult == "+type);
        // Only call state 0 is handled; any other value does nothing.
        if(type == 0) {
            // A driver not set to reconnect also clears queued app messages before returning.
            if (!BleManage.getInstance().getMySingleDriver().isReconnect()) {
                if((null != msgList) && (msgList.size() > 0) ){
                    msgList.clear();
                }
                return;// 已经断开连接扔掉
            }
            // Call frames are never queued; if the device is not in CONNECT the call is simply not
            // sent.
            if(BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT)
                NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.androidCall(name)); //来电开启通知
        }
    }
//短信接口
    @Override
    public void onMessageReceive(String number, String name, String content) {
        // SMS uses only its own switch, skips the queue and connection checks, and sends content
        // alone with type code 1.
        NotifyBean notifyBean = SharePreferenceNotify.readShareNotify(MyApp.getApplication());
        if(null == notifyBean){
            notifyBean = new NotifyBean();
        }
        if(notifyBean.getSmsNotify() == 1){ //短信开关打开
            NotifyOrWriteUtils.writeData(null, SettingIssuedUtils.messagePush(1, content ));
        }
    }
}
