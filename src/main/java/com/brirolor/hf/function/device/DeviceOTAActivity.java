/*
 * Updates the connected BLE device's firmware: it downloads the image over HTTP, saves it to
 * external storage, then opens its own GATT link to the same address and streams the image in
 * fixed chunks under a request-and-reply protocol. Control moves from init to getOTAInfo,
 * downFile, the main-thread handler, initOTA, the service-discovery callback and OTAStart, and
 * ends in doSendFileByBluetooth on a worker thread. The worker and the BLE callbacks share
 * recv_data, baseaddr and writeStatus as a handshake: the worker clears a flag, a callback sets
 * it, and the worker polls it. Every outcome reaches the UI as a handler message that ends the
 * screen.
 */
package com.brirolor.hf.function.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirolor.hf.BleConstans;
import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.function.device.ota.BluetoothLeClass;
import com.brirolor.hf.function.device.ota.WriterOperation;
import com.brirolor.hf.net.newEntity.FirmwareEntity;
import com.brirolor.hf.viewModule.ProgressView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.yscoco.blue.BleManage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DeviceOTAActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.ota_progress_view)
    ProgressView ota_progress_view;
    @BindView(R.id.progress_tv)
    TextView progressTv;

    private QMUITipDialog tipDialog;
    /**
     * True while leaving the screen should close every activity; each path that ends the update on
     * its own sets it false before calling finish().
     */
    private boolean isNeedExit = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The onPause that follows a deliberate finish() sees isNeedExit false and leaves other
        // activities open. Any other pause, such as going to the background mid-update, closes all
        // activities.
        if (!isNeedExit) return;
        ActivityCollectorUtils.finishAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.ota);
        tb_title.setVis(false);
        // The threshold is inclusive: a battery reading of 20 refuses the update, while 21 lets it
        // go on.
        if (BleConstans.battery <= 20) {
            ToastTool.showNormalLong(this, R.string.low_battery_cant_ota);
            isNeedExit = false;
            finish();
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.download_ota_file))
                .create();
        tipDialog.setCancelable(false);
        tipDialog.show();
        // The address is read before the shared driver is closed, because initOTA later reconnects
        // to it through a separate BluetoothLeClass link.
        mac = BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress();
        LogUtils.e("BaseReconnectBlueActivity  == disConnect");
        BleManage.getInstance().getMySingleDriver().close();
        // The firmware description comes from the launching intent under the key "data". Its URL
        // drives the download, its name and versions form the saved file name, and its firmware
        // version decides whether a checksum is sent.
        firmwareEntity = (FirmwareEntity) getIntent().getSerializableExtra("data");
        LogUtils.e("debug--固件信息:" + new Gson().toJson(firmwareEntity));
        getOTAInfo();
    }

    private void getOTAInfo() {
        // Only a 200 status goes on; its whole body is read into memory and handed to downFile.
        // Any other status, or a network failure, closes the screen with an error toast.
        getHttp().basePost(firmwareEntity.getUrl(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastTool.showNormalLong(MyApp.getApplication(), R.string.net_conn_error);
                tipDialog.dismiss();
                isNeedExit = false;
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    downFile(firmwareEntity, response.body().bytes());
                } else {
                    LogUtils.e("OTA response error ------------------");
                    ToastTool.showNormalLong(MyApp.getApplication(), R.string.ota_update_error);
                    tipDialog.dismiss();
                    isNeedExit = false;
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.ota_start_btn)
    void click() {
        getOTAInfo();
    }

    private void downFile(FirmwareEntity firmwareEntity, byte[] file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image is stored under HryFine/ota on external storage as
                // name_firmwareVersion_softVersion.bin, so versions 3 and 5 of a firmware named A
                // give A_3_5.bin.
                final String otaFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HryFine/ota/";
                File destDir = new File(otaFileDir);
                DeviceOTAActivity.this.file = new File(destDir, firmwareEntity.getFirmWareName() + "_" + firmwareEntity.getFirmWareVersion() + "_" + firmwareEntity.getSoftVersion() + ".bin");
                // A leftover file longer than 10 bytes is deleted first; a shorter one is simply
                // overwritten by the stream below.
                if (DeviceOTAActivity.this.file.exists() && DeviceOTAActivity.this.file.length() > 10) {
                    LogUtils.e("debug==文件已经存在了");
                    DeviceOTAActivity.this.file.delete();
                }
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(DeviceOTAActivity.this.file);
                    fileOutputStream.write(file);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    LogUtils.e("debug==文件下载完成");
                    // The file is written on this worker thread, so completion is reported through
                    // the handler instead of touching the UI from here.
                    handler.sendEmptyMessage(MSG_FILE_DOWN_FINISH);
                } catch (Exception e) {
                    LogUtils.e("OTA file download fail ------------------");
                    tipDialog.dismiss();
                    ToastTool.showNormalLong(MyApp.getApplication(), R.string.ota_update_error);
                    isNeedExit = false;
                    finish();
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void startOTA() {
        if (tipDialog.isShowing())
            tipDialog.dismiss();
        progressTv.setText("0%");
    }


    private FirmwareEntity firmwareEntity;
    private final int MSG_FILE_DOWN_FINISH = 1;
    private final int PROGRESS_UPDATE_MSG_WHAT = 2;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FILE_DOWN_FINISH:
                    // The update link is opened 5 seconds after the file is saved, not at once.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tipDialog.isShowing())
                                tipDialog.dismiss();
                            progressTv.setText("0%");
                            initOTA();
                        }
                    }, 5000);
                    break;
                case PROGRESS_UPDATE_MSG_WHAT:
                    progressTv.setText(writePercent + "%");
                    // writePercent runs from 0 to 100, so it is divided by 100 for the progress
                    // view; 47 becomes 0.47.
                    ota_progress_view.updateProgress(writePercent / 100f);
                    break;
                case OTA_FAIL_MSG_WHAT:
                    // Fail messages can arrive more than once, from the watchdog, from
                    // checkDisconnect and from the worker itself, and each one clears isNeedExit
                    // before finishing.
                    isNeedExit = false;
                    if (my_ota_thread != null) {
                        // Thread.stop() is unsupported on Android
                        my_ota_thread.interrupt();
                        my_ota_thread = null;
                    }
                    ToastTool.showNormalLong(DeviceOTAActivity.this, getString(R.string.ota_update_error));
                    finish();
                    break;
                case OTA_SUCCESS_MSG_WHAT:
                    isNeedExit = false;
                    ToastTool.showNormalLong(DeviceOTAActivity.this, getString(R.string.ota_success));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private BluetoothLeClass bleclass;
    private WriterOperation woperation;
    private List<BluetoothGattCharacteristic> gattCharacteristics;
    /**
     * Commands and image chunks are written to the ff01 characteristic. Replies arrive as
     * notifications on ff02, which are enabled through its 2902 client configuration descriptor.
     */
    private final String UUID_SEND_DATA = "0000ff01-0000-1000-8000-00805f9b34fb";
    private final String UUID_RECV_DATA = "0000ff02-0000-1000-8000-00805f9b34fb";
    private final String UUID_DES = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Command codes passed to WriterOperation.send_data: ask for the current base address, erase
     * one 4 KB sector, write a chunk, send the checksum, and reboot.
     */
    private final int OTA_CMD_GET_STR_BASE = 1;
    private final int OTA_CMD_PAGE_ERASE = 3;
    private final int OTA_CMD_WRITE_DATA = 5;

    private static final int OTA_CMD_WRITE_CHECKSUM = 10;
    private final int OTA_CMD_REBOOT = 9;
    private final int OTA_FAIL_MSG_WHAT = 1000;
    private final int OTA_SUCCESS_MSG_WHAT = 1001;
    File file = null;
    private String mac;
    /**
     * Handshake flag: it is set to 0 before a command and to 1 by the notification listener when a
     * reply arrives, and the worker's loops poll it.
     */
    private int recv_data;
    /**
     * The two alternative target addresses. The image goes to whichever one the device does not
     * report as its current base.
     */
    private int firstaddr = 0x00000;
    private int sencondaddr = 0x14000;
    /**
     * Whole percent of the image sent so far; the worker writes it and the handler reads it.
     */
    private int writePercent;
    /**
     * Set by the write callback on GATT_SUCCESS and cleared by the worker after each chunk, so
     * each chunk waits for its own write confirmation.
     */
    private boolean writeStatus = false;
    private BluetoothGattCharacteristic mgattCharacteristic = null;
    private BluetoothGattDescriptor descriptor = null;
    /**
     * Raw value of the latest notification. Depending on the last command, it holds a base
     * address, an acknowledged address or a checksum reply.
     */
    private byte[] baseaddr = null;
    private boolean isOTA = false;
    private Thread my_ota_thread = null;
    private void initOTA() {
        // A new link and writer are built on each call, so the listeners registered below belong
        // only to this connection.
        bleclass = new BluetoothLeClass(this);
        woperation = new WriterOperation();
        // 初始化蓝牙
        if (!bleclass.initialize()) {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
            return;
        }
        bleclass.connect(mac);
        // Watchdog: if service discovery has not finished within 15 seconds, the update fails. The
        // discovery callback removes this pending message.
        handler.sendEmptyMessageDelayed(OTA_FAIL_MSG_WHAT, 15 * 1000);
        bleclass.setOnServiceDiscoverListener(new BluetoothLeClass.OnServiceDiscoverListener() {
            @Override
            public void onServiceDiscover(BluetoothGatt gatt) {
                if (gatt == null) {
                    handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                    return;
                }
                // Scans every service, and the last matching characteristic found wins.
                // Notifications on the receive characteristic are enabled only if it carries the
                // 2902 descriptor; without that, no replies reach OnCharacteristicRecv.
                for (BluetoothGattService gattService : bleclass.getSupportedGattServices()) {
                    gattCharacteristics = gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                        if (characteristic.getUuid().toString().equals(UUID_SEND_DATA)) {
                            mgattCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equals(UUID_RECV_DATA)) {
                            descriptor = characteristic.getDescriptor(UUID.fromString(UUID_DES));
                            if (descriptor != null) {
                                bleclass.setCharacteristicNotification(characteristic, true);
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                bleclass.writeDescriptor(descriptor);
                            }
                        }
                    }// for: characteristic
                }
                handler.removeMessages(OTA_FAIL_MSG_WHAT);
                // The transfer starts one second after discovery, after the descriptor write has
                // been issued.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OTAStart();
                    }
                }, 1000);
            }
        });
        bleclass.setOnRecvDataListener(new BluetoothLeClass.OnRecvDataListerner() {
            @Override
            public void OnCharacteristicRecv(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                // The reply bytes are stored first and the flag is raised after, which is the
                // order the worker's polling expects.
                baseaddr = characteristic.getValue();
                setRecv_data(1);
            }
        });
        // write
        bleclass.setOnWriteDataListener(new BluetoothLeClass.OnWriteDataListener() {
            @Override
            public void OnCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    writeStatus = true;
                }
            }
        });
    }

    private void OTAStart() {
        // If the file cannot be opened or read, this buffer stays zeroed and the header check
        // below fails.
        byte[] buffer = {0, 0, 0, 0};

        if (bleclass.isDisconnected) {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
            return;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            try {
                in.skip(359);
            } catch (IOException e) {
                e.printStackTrace();
            }
            InputStream inputStream = new BufferedInputStream(in);
            try {
                inputStream.read(buffer, 0, 4);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.e("buffer: " + buffer[0] + " " + buffer[1]);
        // Header check: the file must hold the bytes 'R','Q','Q','R' at offset 359 and be at least
        // 100 bytes long; otherwise nothing is sent.
        if ((buffer[0] == 'R' && buffer[1] == 'Q' && buffer[2] == 'Q' && buffer[3] == 'R')) {
            if (file.length() < 100) {
                LogUtils.e("请选择有效的配置文件");
                handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                return;
            }
            // The transfer blocks for long stretches in sleep loops, so it runs on its own thread,
            // which is kept in a field so a fail message can interrupt it.
            my_ota_thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        doSendFileByBluetooth(file.getPath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            my_ota_thread.start();
        } else {
            LogUtils.e("请选择正确的文件");
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
        }
    }

    @SuppressWarnings("resource")
    private void doSendFileByBluetooth(final String filename) throws FileNotFoundException {
        if (filename.equals(null)) {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
            return;
        }
        // Chunks are 235 bytes, so a 1000-byte image is sent as four chunks of 235 and one of 60.
        byte[] wbuffer = new byte[235];
        File file = new File(filename);
        FileInputStream instream = new FileInputStream(file);
        long fileLength = file.length();
        long fileStep = fileLength / 300;
        long fileRest = fileLength % 300;
        InputStream inputStream = new BufferedInputStream(instream);
        int step = 0;
        setRecv_data(0);
        // Step 1: ask the device for its current base address; the reply lands in baseaddr.
        woperation.send_data(OTA_CMD_GET_STR_BASE, 0, null, 0, mgattCharacteristic, bleclass);
        System.out.println("fr8010....00001");
        int delay_num = 0;
        // Each wait polls every 100 ms and gives up after 200 rounds (about 20 seconds), or as
        // soon as the link reports a disconnect.
        while (getRecv_data() != 1) {
            delay_num++;
            if (checkDisconnect() || delay_num > 200) {
                System.out.println("fr8010:checkDisconnect:001:delay_num=" + delay_num);
                handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                return;
            }
            try {
                Thread.currentThread();
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Decide the address will be used
        int addr = woperation.bytetoint(baseaddr);
        // If the device reports 0x00000, the image is written from 0x14000; any other value sends
        // it to 0x00000.
        if (addr == firstaddr) {
            addr = sencondaddr;
        } else {
            addr = firstaddr;
        }
        int address = addr;
        setRecv_data(0);
        // Step 2: erase enough sectors from the chosen address to hold the whole file before any
        // data is written.
        if (page_erase(address, fileLength, mgattCharacteristic, bleclass) != 0) {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
            return;
        }
        int index = 0;
        int checksum = 0;
        int buffer_length = 0;
        int send_bytetimes = 0;
        try {
            int len = inputStream.read(wbuffer, 0, 235);
            while (len != -1) {
                // The running checksum is a sum of unsigned byte values, so bytes 0x01 and 0xFF
                // add 256. It is not computed when the firmware version is "10", and the checksum
                // step below is skipped in that case.
                if (!firmwareEntity.getFirmWareVersion().equals("10")) {
                    for (int i = 0; i < len; i++) {
                        int v = wbuffer[i] & 0xff;
                        if (v < 0) {
                            v = 256 - v;
                            System.out.println("fr8010:checksum neg:" + v);
                        }
                        checksum += v;
                    }
                }
                // Step 3: each chunk carries its target address, which then advances by the chunk
                // length.
                boolean sendflag = woperation.send_data(OTA_CMD_WRITE_DATA, addr, wbuffer, len, mgattCharacteristic, bleclass);
                buffer_length += len;
                if (sendflag) {
                    index = len;
                    addr += len;
                    send_bytetimes += len;
                    step++;
                    // After 470 bytes of a 10000-byte image, 470 / 10000 * 100 = 4.7, and the cast
                    // gives 4.
                    writePercent = (int) ((float) send_bytetimes / (float) fileLength * 100);
                    System.out.println("fr8010 times" + step + ":" + len + ":" + writePercent);
                    handler.sendEmptyMessage(PROGRESS_UPDATE_MSG_WHAT);
                    delay_num = 0;
                    // After each chunk, the worker waits first for the GATT write confirmation and
                    // then for the device's notification before reading the next chunk.
                    while (!writeStatus) {
                        delay_num++;
                        if (delay_num > 200) {
                            System.out.println("fr8010:exit:002:delay_num=" + delay_num);
                            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                            return;
                        }
                        try {
                            Thread.currentThread();
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    writeStatus = false;
                    delay_num = 0;
                    while (getRecv_data() != 1) {
                        delay_num++;
                        if (checkDisconnect() || delay_num > 200) {
                            System.out.println("fr8010:checkDisconnect:002:delay_num=" + delay_num);
                            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                            return;
                        }
                        try {
                            Thread.currentThread();
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    setRecv_data(0);
                } else {
                    System.out.println("fr8010....woperation.send_data error");
                    handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                    return;
                }
                len = inputStream.read(wbuffer, 0, 235);
            }
            delay_num = 0;
            // Waits until the device's last reply reports the start address of the final chunk,
            // which is addr minus that chunk's length. For a 1000-byte image written from 0, that
            // is 1000 - 60 = 940.
            while (woperation.bytetoint(baseaddr) != (addr - index)) {
                delay_num++;
                if (checkDisconnect() || delay_num > 200) {
                    System.out.println("fr8010:checkDisconnect:003:delay_num=" + delay_num);
                    handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                    return;
                }

                try {
                    Thread.currentThread();
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (!firmwareEntity.getFirmWareVersion().equals("10")) {
                // Step 4: send the total checksum and byte count. The reply must start with 0, and
                // read as an int by bytetoint it must equal the local checksum.
                byte[] wcmd = woperation.cmd_operation_checksum(OTA_CMD_WRITE_CHECKSUM, 0, checksum, buffer_length);
                woperation.send_data(OTA_CMD_WRITE_CHECKSUM, 0, wcmd, wcmd.length, mgattCharacteristic, bleclass);
                while (getRecv_data() != 1) {
                    delay_num++;
                    if (checkDisconnect() || delay_num > 200) {
                        handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                        return;
                    }
                    try {
                        Thread.currentThread();
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                setRecv_data(0);

                if (baseaddr[0] != 0) {
                    System.out.println("fr8010:Checksum error: checksum:" + checksum
                            + "file length:" + buffer_length);
                    handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                    return;
                }

                if (woperation.bytetoint(baseaddr) != checksum) {
                    System.out.println("fr8010:Checksum error1: checksum:" + checksum
                            + "file length:" + buffer_length);
                    handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
                    return;
                }
            }
            // Step 5: reboot the device. Success is reported without waiting for a reply.
            woperation.send_data(OTA_CMD_REBOOT, 0, null, 0, mgattCharacteristic, bleclass);
            System.out.println("fr8010....00008.。。reboot");
            handler.sendEmptyMessage(OTA_SUCCESS_MSG_WHAT);
        } catch (IOException e) {
            System.out.println("fr8010....000010.。。error" + e);
            e.printStackTrace();
        }

    }

    /**
     * Posts its own fail message when the link is down, in addition to returning true.
     */
    private boolean checkDisconnect() {
        if (bleclass.isDisconnected) {
            handler.sendEmptyMessage(OTA_FAIL_MSG_WHAT);
            return true;
        }
        return false;
    }

    /**
     * Erases ceil(file / 4096) sectors one at a time, each waiting for a reply. A 10000-byte file
     * needs 2 full sectors plus one for the 1808-byte rest, so it erases 3 sectors, at address,
     * address + 4096 and address + 8192. Returns 0 on success and 1 if any reply times out; unlike
     * the other waits, it does not check for a disconnect.
     */
    private int page_erase(int address, long file, BluetoothGattCharacteristic gattCharacteristic, BluetoothLeClass bleclass) {
        int i = 0;
        long num = file / (1024 * 4);
        int delay_num = 0;
        if (file % (1024 * 4) != 0) {
            num += 1;
        }

        for (i = 0; i < num; i++) {
            // Erase a sector
            woperation.send_data(OTA_CMD_PAGE_ERASE, address, null, 0, gattCharacteristic, bleclass);
            delay_num = 0;
            while (getRecv_data() != 1) {
                delay_num++;
                if (delay_num > 200) {
                    System.out.println("fr8010:page_erase:delay_num=" + delay_num);
                    return 1;
                }
                try {
                    Thread.currentThread();
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            setRecv_data(0);
            System.out.println("fr8010:page_erase:addr=" + address);
            address += 1024 * 4;
        }
        return 0;
    }

    public int getRecv_data() {
        return recv_data;
    }

    public void setRecv_data(int result) {
        recv_data = result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the user cannot leave mid-update. Every other key returns
        // false without calling the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁用返回键
            return true;
        }
        return false;
    }
}
