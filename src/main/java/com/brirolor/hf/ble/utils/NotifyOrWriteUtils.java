/*
 * Runs the app's framed BLE exchange with the device. Outgoing commands get a checksum byte and
 * wait in a queue. They are sent one at a time in packets of at most 20 bytes, and while
 * MainActivity exists each one waits for an ack (first byte 0xfd) or a 10 s timeout that
 * disconnects. Incoming data frames (first byte 0xdf) arrive in pieces through notify and are
 * reassembled using the length in their header. They are then checksum-checked, acked and
 * dispatched by command byte to the health, alarm, settings and device-control handlers. All state
 * is static and shared: the queue, the frame in flight, the receive buffer and the main-looper
 * handler that carries the timeout and the delayed resend work.
 */
package com.brirolor.hf.ble.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.ble.HealthUtils;
import com.brirolor.hf.ble.SettingIssuedUtils;
import com.brirolor.hf.ble.SportIssuedUtil;
import com.brirolor.hf.ble.bean.AlarmClockBean;
import com.brirolor.hf.ble.bean.HeartAutoTestBean;
import com.brirolor.hf.ble.bean.NotifyBean;
import com.brirolor.hf.ble.bean.PowerLowerBean;
import com.brirolor.hf.ble.bean.SedentaryRemindBean;
import com.brirolor.hf.ble.enums.DataType;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.function.home.activity.MainActivity;
import com.brirolor.hf.sharedpreferences.SharePreferenceUser;
import com.brirolor.hf.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.utils.FileWriteUtils;

import java.util.ArrayList;
import java.util.List;

import ycble.runchinaup.util.BleUtil;

public class NotifyOrWriteUtils {

    /**
     * Set when a received alarm or settings frame fails to parse; sportRunable reads these flags,
     * clears them and queues the stored or default frames again.
     */
    private static boolean alarmDataResend = false;
    private static boolean settingDataResend = false;
    /**
     * True from the moment the queue head starts going out until clearState or a failed write
     * clears it; while true, writeData only enqueues.
     */
    public static boolean isSend = false;// 是否正在下方数据
    /**
     * FIFO of complete outgoing frames with the checksum already inserted; index 0 is the frame in
     * flight and is removed only by clearState.
     */
    public static List<byte[]> sendList = new ArrayList<>();
    /**
     * During a chunked send this is replaced by the unsent tail after each 20-byte packet, so
     * afterwards it holds only the last packet.
     */
    public static byte[] sendByte;// 当前发送的字节数组
    /**
     * Null while no incoming frame is being assembled; notify uses that to tell a first packet
     * from a continuation.
     */
    public static byte[] receiverByte;// 当前接收的字节数组
    /**
     * Number of bytes received so far for receiverByte; set back to 0 once the frame is complete.
     */
    public static int copeLocation;// 当前处理到的数据位置
    /**
     * The full frame awaiting an ack; ackCongfig compares its byte 4 and its length with the ack.
     */
    public static byte[] startByte;
    /**
     * Bound to the main looper, so the timeout and the delayed runnables run on the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When SYNCHRONOUS, a received settings frame (command 0x09) queues a real-time step request;
     * the runnables set it back to GENERAL.
     */
    public static DataType dataType = DataType.GENERAL;

    /**
     * 写操作
     ***/
    public static void writeData(String uuid, byte[] src) {
        LogUtils.e("NotifyOrWriteUtils:是否正在下方数据" + isSend);
        boolean isSuccess = true;
        // Any exception inside is caught and ignored, leaving isSend and the queue as they were at
        // that point.
        try {
            // A null src adds nothing and only tries to start the head of the queue; clearState
            // calls it that way.
            if (src != null) {
                // The checksum is the sum of the signed bytes of src cut to its low 8 bits and
                // inserted at index 3, so the frame grows by one byte. Example: an 8-byte command
                // becomes a 9-byte frame with bytes 0-2 copied, byte 3 the checksum and bytes 4-8
                // taken from src bytes 3-7.
                int count = 0;
                for (byte b : src) {
                    count += b;
                }
                byte[] startByte = new byte[src.length + 1];
                System.arraycopy(src, 0, startByte, 0, 3);
                startByte[3] = (byte) (count & 0xFF);// 效验码
                System.arraycopy(src, 3, startByte, 4, src.length - 3);
                sendList.add(startByte);
            }
            // Only one frame is in flight at a time; later frames wait in sendList until
            // clearState moves the queue on.
            if (isSend) {
                return;
            }
            if (sendList.size() == 0) {
                return;
            }
            // The head stays in sendList while it is sent; startByte keeps it so that ackCongfig
            // can check the ack against it.
            startByte = sendList.get(0);
            sendByte = sendList.get(0);
            isSend = true;
            // The sleeps block the calling thread, which is the main thread when the handler
            // runnables below call this method.
            Thread.sleep(200);
            // A frame of up to 20 bytes goes out in one write, retried once after 500 ms.
            if (sendByte.length <= 20) {
                isSuccess = BleManage.getInstance().getMySingleDriver().writeData( sendByte);
                FileWriteUtils.initWrite("NotifyOrWriteUtils:第一次发送数据 isSuccess == " + isSuccess);
                if (!isSuccess) {
                    Thread.sleep(500);
                    isSuccess = BleManage.getInstance().getMySingleDriver().writeData( sendByte);
                    FileWriteUtils.initWrite("NotifyOrWriteUtils:第二次发送数据 isSuccess == " + isSuccess);
                }
                // Two failed writes abandon the frame: posting mRunnable at once disconnects and
                // empties the whole queue.
                if (!isSuccess) {
                    isSend = false;
                    handler.post(mRunnable);
                    return;
                }
            } else {
                // 分段发送，每包20字节
                while (sendByte.length > 20 && isSuccess) {
                    byte[] startByte = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        startByte[i] = sendByte[i];
                    }
                    byte[] endByte = new byte[sendByte.length - 20];
                    for (int i = 0; i < endByte.length; i++) {
                        endByte[i] = sendByte[i + 20];
                    }
                    isSuccess = BleManage.getInstance().getMySingleDriver().writeData( startByte);
                    FileWriteUtils.initWrite("NotifyOrWriteUtils:分组数据大于20第一次发送数据 isSuccess == " + isSuccess);
                    if (!isSuccess) {
                        isSuccess = BleManage.getInstance().getMySingleDriver().writeData( startByte);
                        FileWriteUtils.initWrite("NotifyOrWriteUtils:分组数据大于20第二次发送数据 isSuccess == " + isSuccess);
                    }
                    if (!isSuccess) {
                        isSend = false;
                        handler.post(mRunnable);
                        return;
                    }
                    sendByte = endByte;
                    Thread.sleep(100);
                }
                // The last packet, at most 20 bytes, gets a retry after 500 ms like a short frame.
                isSuccess = BleManage.getInstance().getMySingleDriver().writeData( sendByte);
                FileWriteUtils.initWrite("NotifyOrWriteUtils:分组数据1发送数据 isSuccess == " + isSuccess);
                if (!isSuccess) {
                    Thread.sleep(500);
                    isSuccess = BleManage.getInstance().getMySingleDriver().writeData( sendByte);
                    FileWriteUtils.initWrite("NotifyOrWriteUtils:分组数据2发送数据 isSuccess == " + isSuccess);
                }
                if (!isSuccess) {
                    isSend = false;
                    handler.post(mRunnable);
                    return;
                }
            }
            // Without MainActivity in the activity stack no ack is awaited and the queue moves
            // straight to the next frame; otherwise the 10 s timeout starts, and an ack handled by
            // ackCongfig cancels it.
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                clearState();
            } else {
                LogUtils.e("设置10秒超时-------------------");
                handler.postDelayed(mRunnable, 10 * 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置超时时间runnable
     ***/
    public static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("NotifyOrWriteUtils:同步数据超时，断开蓝牙连接");
            FileWriteUtils.initWrite("NotifyOrWriteUtils:同步数据超时，断开蓝牙连接");
            BleManage.getInstance().getMySingleDriver().disConnect( true);
            // The queue is emptied before clearState, so its writeData(null, null) call finds
            // nothing to send.
            sendList.clear();
            clearState();
        }
    };


    /**
     * 接收处理数据
     ***/
    public static void notify(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // A first packet starting with neither 0xfd nor 0xdf is dropped; once a frame is being
        // assembled, every following packet is appended whatever its first byte, until the frame
        // is complete.
        if (receiverByte == null) {
            // 此时为第一包数据
            if (bytes[0] == (byte) 0xfd) {
                // 设置响应
                ackCongfig(bytes);
            } else if (bytes[0] == (byte) 0xdf) {
                // 创建新的接收数据
                createReceiver(bytes);
            }
        } else {
            // 将数据添加进当前接收数组
            addReceiver(bytes);
        }
    }

    /**
     * 初始化一次接收数据
     ***/
    private static void createReceiver(byte[] bytes) {
        if (bytes.length < 3) {
            return;
        }
        // Bytes 1-2 hold a big-endian length that excludes the 4 header bytes (marker, two length
        // bytes, checksum). Example: 0x00 0x10 gives 16 and so a 20-byte buffer, which a 20-byte
        // first packet fills at once.
        int tmp = bytes[1] & 255;
        tmp = (tmp << 8) + (bytes[2] & 255);
        receiverByte = new byte[tmp + 4];
        System.arraycopy(bytes, 0, receiverByte, 0, Math.min(bytes.length, receiverByte.length));
        // The whole packet length is counted even when the packet is longer than the buffer and
        // only part of it was copied, so such a frame is complete at once.
        copeLocation = bytes.length;
        LogUtils.e(tmp + "copeLocation:" + copeLocation + ":receiverByte:" + receiverByte.length);

        countAck();
    }

    /**
     * 添加进当前接收的数据
     ***/
    private static void addReceiver(byte[] bytes) {
        LogUtils.e("addReceiver:copeLocation == " + copeLocation + "  receiverByte == " + receiverByte.length + "  bytes == " + bytes.length);
        try {
            // A packet that would run past the buffer is not copied, but copeLocation still
            // advances, so countAck processes the frame with that tail left as zeros.
            int tmp = copeLocation;
            copeLocation += bytes.length;
            LogUtils.e("addReceiver:copeLocation ===== " + copeLocation + " tmp == " + tmp);
            if (copeLocation <= receiverByte.length) {
                System.arraycopy(bytes, 0, receiverByte, tmp, bytes.length);
            }
            countAck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算数据
     ***/
    private static void countAck() {
        LogUtils.e("NotifyOrWriteUtils:数据长度：" + receiverByte.length + "copeLocation：" + copeLocation);
        // Processing starts once at least the declared length has arrived; any extra bytes are
        // ignored.
        if (copeLocation >= receiverByte.length) {
            // Reset before dealReceiver runs, so the ack built there always receives 0 as its
            // position argument.
            copeLocation = 0;// 重置处理位置
            dealReceiver();
        }
    }

    /**
     * 处理当前接收的数据
     ***/
    private static void dealReceiver() {
        // Frames shorter than 7 bytes lack command byte 4 or sub-byte 6 and are dropped without an
        // ack.
        if (receiverByte.length < 7) {
            receiverByte = null;
            return;
        }
        // 接收响应
        if ((receiverByte[4] != 0x0C || (receiverByte[6] != 0x08 && receiverByte[6] != 0x09))) {

            LogUtils.e("NotifyOrWriteUtils: dealReceiver receiverByte == " + BleUtil.byte2HexStr(receiverByte));
            FileWriteUtils.initWrite("NotifyOrWriteUtils: dealReceiver receiverByte: " + BleUtil.byte2HexStr(receiverByte));
            // The checksum works as on send: the low 8 bits of the sum of every signed byte except
            // index 3. Example: DF 00 03 xx 05 01 02 sums to -33+0+3+5+1+2 = -22, so byte 3 must
            // be 0xEA.
            int count = 0;
            for (int i = 0; i < receiverByte.length; i++) {
                if (i != 3) {
                    count += receiverByte[i];
                }
            }
            final byte[] bytesAck;
            if (receiverByte[3] != (byte) (count & 0xFF)) {
                // 效验和失败，给响应接收失败
                bytesAck = AckPackageConfigUtils.configAck(receiverByte[4], receiverByte[6], copeLocation, 0);
                BleManage.getInstance().getMySingleDriver().writeData(bytesAck);
                // Restarts the 10 s timer while waiting for the device to send again; the next
                // packet starts afresh.
                resetTimeout();
                receiverByte = null;
                return;
            }
            // 效验和成功，给响应接收成功
            bytesAck = AckPackageConfigUtils.configAck(receiverByte[4], receiverByte[6], copeLocation, 1);
            BleManage.getInstance().getMySingleDriver().writeData(bytesAck);
        }

        LogUtils.e("NotifyOrWriteUtils:处理数据状态码：" + receiverByte[4]);
        // Dispatches on command byte 4; frames that skipped the checksum above reach here too.
        switch (receiverByte[4]) {
            case 0x05:
                // 通用健康数据获取（获取用户健康数据）
                HealthUtils.analusis(receiverByte);
                // Each health frame pushes sportRunable back by 5 s, so it runs once, 5 s after
                // the last health frame of a burst.
                handler.removeCallbacks(sportRunable);
                handler.postDelayed(sportRunable, 5000L);
                break;
            case 0x08:
                // 闹钟绑定及删除
                LogUtils.e("NotifyOrWriteUtils:闹钟接收成功");
                List<AlarmClockBean> alarmClockBeans = AlarmClockUtils.parsingAlarmClockForFive(receiverByte);
                // A null parse result leaves the stored alarms unchanged and marks them for
                // resending by sportRunable.
                if (alarmClockBeans == null) {
                    alarmDataResend = true;
                } else {
                    alarmDataResend = false;
                    BleDataUtils.setAlarmClock(alarmClockBeans);
                    for (AlarmClockBean clockBean : alarmClockBeans) {
                        LogUtils.e("NotifyOrWriteUtils闹钟数据:" + clockBean.toString());
                    }
                }

                break;
            case 0x09:
                // 个人信息和提醒设置
                settingDataResend = !UserInfoAndRemindUtils.parsingUseInfoAndRemind(receiverByte);
                BleDataUtils.setUserUpdate();

                LogUtils.e("状态：NotifyOrWriteUtils个人信息和提醒设置:");
                // In sync mode a real-time step request is queued 1 s later. It passes false when
                // MainActivity is gone and its isNeedSync flag otherwise, and the mode then
                // returns to GENERAL.
                if (dataType == DataType.SYNCHRONOUS) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                                writeData(null, SportIssuedUtil.realTimeStep( false));
                            } else {
                                writeData(null, SportIssuedUtil.realTimeStep( MainActivity.isNeedSync));
                            }
                            dataType = DataType.GENERAL;
                        }
                    },1000);

                }
                break;
            case 0x0C:
                // A 10-byte control frame also passes byte 9 along with sub-byte 6.
                if (receiverByte.length == 10) {
                    BleDataUtils.setDeviceContro(receiverByte[6], receiverByte[9]);
                } else {
                    BleDataUtils.setDeviceContro(receiverByte[6]);
                }

                break;
            default:
                break;
        }

        LogUtils.e("数据使用完，重新添加");
        // Frees the buffer so that the next packet starting with 0xdf begins a new frame.
        receiverByte = null;
    }


    public static Runnable sportRunable = new Runnable() {
        @Override
        public void run() {
            // Every resend goes through writeData, so the frames queue and go out one at a time as
            // acks arrive.
            dataType = DataType.GENERAL;
            if (alarmDataResend) {
                alarmDataResend = false;
                writeData(null, BleUtil.hexStr2Byte((String) SpUtils.getData("alarm_clock", "")));
            }
            if (settingDataResend) {
                settingDataResend = false;
                // Each setting is resent from its stored hex frame, or, when none is stored, from
                // a frame built with default values; the user profile is queued last.
                String data = (String) SpUtils.getData("wearing_way", "");
                if (TextUtils.isEmpty(data)) {
                    writeData(null, SettingIssuedUtils.setWearingWay( true));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(data));
                }

                String device = (String) SpUtils.getData("setting_device_basis", "");
                if (TextUtils.isEmpty(device)) {
                    writeData(null, SettingIssuedUtils.settingDeviceBasis( true));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(device));
                }
                String bytes = (String) SpUtils.getData("key_set_language", "");
                if (TextUtils.isEmpty(bytes)) {
                    writeData(null, SettingIssuedUtils.setLanguage( true));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(bytes));
                }
                String notify = (String) SpUtils.getData("key_notify_remind", "");
                if (TextUtils.isEmpty(notify)) {
                    writeData(null, SettingIssuedUtils.settingNotify( new NotifyBean() ));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(notify));
                }
                String power = (String) SpUtils.getData("key_hand_bright", "");
                if (TextUtils.isEmpty(power)) {
                    writeData(null, SettingIssuedUtils.settingDeviceBasisHandBriht( new PowerLowerBean(0, 8, 0, 22, 0) ));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(power));
                }
                power = (String) SpUtils.getData("key_disturb_mode", "");
                if (TextUtils.isEmpty(power)) {
                    writeData(null, SettingIssuedUtils.settingDisturbMode(  new PowerLowerBean(0, 22, 0, 8, 0) ));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(power));
                }
                power = (String) SpUtils.getData("key_sleep_monitoring", "");
                if (TextUtils.isEmpty(power)) {
                    writeData(null, SettingIssuedUtils.settingSleepNonitring(  new PowerLowerBean(1, 22, 0, 8, 0) ));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(power));
                }
                String heart = (String) SpUtils.getData("key_heart_auto", "");
                if (TextUtils.isEmpty(heart)) {
                    HeartAutoTestBean heartAutoTestBean = new HeartAutoTestBean(0, 8, 0, 22, 0);
                    heartAutoTestBean.setCycle(60);
                    heartAutoTestBean.setHeartSleep(1);
                    writeData(null, SettingIssuedUtils.setHeartAuto(   heartAutoTestBean ));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(heart));
                }
                String sendentary = (String) SpUtils.getData("key_sedentary_remind", "");
                if (TextUtils.isEmpty(sendentary)) {
                    writeData(null, SettingIssuedUtils.settingSedentaryRemind(  new SedentaryRemindBean(0, 0, 15, 45, 8, 22, 127) ));
                } else {
                    writeData(null, BleUtil.hexStr2Byte(sendentary));
                }
                writeData(null, SettingIssuedUtils.setProfile(  SharePreferenceUser.readShareMember(MyApp.getApplication()) ));
            }
            // If the device is still connected, reads the standard BLE Battery Level
            // characteristic (0x2A19) of the Battery Service (0x180F).
            if (BleManage.getInstance().getMySingleDriver().getDeviceState() == DeviceState.CONNECT) {
                // 读取电量
                BleManage.getInstance().getMySingleDriver().readData(  "0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
            }
        }
    };


    /**
     * 重置超时
     ***/
    private static void resetTimeout() {
        // Removing first keeps at most one timeout pending.
        handler.removeCallbacks(mRunnable);
        handler.postDelayed(mRunnable, 10 * 1000);
    }

    /**
     * 清楚状态
     ***/
    public static void clearState() {
        // Runs on an ack or a timeout, or directly when no ack is awaited. It ends the current
        // exchange in both directions, dropping any partly received frame, and removes the queue
        // head.
        handler.removeCallbacks(mRunnable);
        isSend = false;
        receiverByte = null;
        if (sendList.size() > 0) {
            sendList.remove(0);
        }

        // Starts the next queued frame, if there is one.
        writeData(null, null);
    }

    /**
     * 配置响应返回数据及操作
     ***/
    public static void ackCongfig(byte[] bytes) {
        // Ack layout as used below: byte 4 is compared with the sent frame's byte 4, byte 5 is the
        // command key and bytes 6-7 are a big-endian length compared with the sent frame's full
        // length, checksum included. Byte 8 is the result. Example: an 8-byte command sent as a
        // 9-byte frame matches an ack carrying 0x00 0x09 in bytes 6-7.
        if (bytes == null || bytes.length < 9) {
            return;
        }
        byte status = bytes[4];
        byte command = bytes[5];
        int length = (bytes[6] & 255);
        length = (length << 8) + (bytes[7] & 255);
        int success = bytes[8] & 255;

        LogUtils.e("状态：NotifyOrWriteUtils:ackConfig:" + status + ":"+startByte[4] + ":" + length + ":" + startByte.length + ":" + (status == startByte[4] && length == startByte.length));
        FileWriteUtils.initWrite("状态：NotifyOrWriteUtils:ackConfig:" + status + ":"+startByte[4] + ":" + length + ":" + startByte.length + ":" + (status == startByte[4] && length == startByte.length));
        // Because clearState runs before the switch, the next queued frame goes out, with its 200
        // ms pause, before this ack is handled. Every ack advances the queue, whether it matches
        // or not. The checks below use the frame that was sent, since clearState moves startByte on.
        byte[] sentByte = startByte;
        clearState();
        switch (status) {
            case 0x02:
                // The result is reported only when the ack's byte 4 and length match the frame
                // that was sent.
                if (status == sentByte[4] && length == sentByte.length) {
                    BleDataUtils.setSettingSuccess(command, bytes[8] & 255);
                } else {
                    FileWriteUtils.initWrite("设置信息校验失败");
                }
                break;
            case 0x03:
                LogUtils.e("状态：响应绑定设备");
                FileWriteUtils.initWrite("状态：响应绑定设备");

                break;
            case 0x04:
                LogUtils.e("状态：响应解绑设备");
                FileWriteUtils.initWrite("状态：响应解绑设备");
                // An unbind ack disconnects and calls disableReconnect on the driver.
                BleManage.getInstance().getMySingleDriver().disConnect( false);
                BleManage.getInstance().getMySingleDriver().disableReconnect();
                break;
            case 0x05:
                if (status == sentByte[4] && length == sentByte.length) {
                    // Sends the ack's byte 5 as commandKey and byte 8 as success.
                    Intent intent = new Intent(SETTING_SYNC_SUCCESS);
                    intent.putExtra("commandKey", command);
                    intent.putExtra("success", success);
                    MyApp.getApplication().sendBroadcast(intent);
                }

                break;
            case 0x09:
                LogUtils.e("状态：响应请求设置信息");
                break;
            default:
                break;
        }


    }

    /**
     * Broadcast action sent for a matching 0x05 ack.
     */
    public static final String SETTING_SYNC_SUCCESS = "com.brirolor.hf.setting_sync_success";
}
