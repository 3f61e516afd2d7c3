package com.brirolor.hf.function.device;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.ble.infoutils.BleDataUtils;
import com.brirolor.hf.view.blesearch.BleSearchView;
import com.ys.module.toast.ToastTool;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.bean.BlueDevice;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleScannerListener;
import com.yscoco.blue.listener.BleStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds bands and binds one: the scan shows up to five bands on the search view; a tap connects
 * to that band, MainActivity then reads it and asks it to bind, and the screen closes once the
 * band accepts (BleDataUtils.BANDLE_SUCCESS). A refused bind or a failed link ends the wait.
 */
public class BleScanActivity extends BaseActivity implements BleStateListener {
    /**
     * The search view has places for five bands.
     */
    private static final int MAX_SHOW_DEVICE = 5;

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.ble_search_view)
    BleSearchView ble_search_view;

    private final List<BlueDevice> deviceList = new ArrayList<>();
    /**
     * True from a tap on a band until the bind is accepted or the link is lost.
     */
    private boolean isConnecting;
    /**
     * True while the list waits for the search view's first layout.
     */
    private boolean isWaitLayout;

    private final BroadcastReceiver bandleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isConnecting = false;
            dialog.cancel();
            finish();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ble_scan;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.scan_device_text);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        ble_search_view.setOnDeviceClickListener(new BleSearchView.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(BlueDevice device) {
                connect(device);
            }
        });
        ble_search_view.setOnResearchClickListener(new BleSearchView.OnResearchClickListener() {
            @Override
            public void onResearchClick() {
                if (!isConnecting) {
                    requestScan();
                }
            }
        });
        IntentFilter filter = new IntentFilter(BleDataUtils.BANDLE_SUCCESS);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(bandleReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bandleReceiver, filter);
        }
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
        requestScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleManage.getInstance().getMyBleScannerDriver().stop();
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        unregisterReceiver(bandleReceiver);
    }

    /**
     * Scanning needs the nearby-devices permissions (Android 12+) or the location permission.
     */
    private void requestScan() {
        if (Build.VERSION.SDK_INT >= 31) {
            requestPermission(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
        } else {
            requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    public void okPermissions() {
        startScan();
    }

    @Override
    public void notPermissions() {
        ToastTool.showNormalShort(this, R.string.scan_permission_text);
    }

    private void startScan() {
        deviceList.clear();
        ble_search_view.startSearch();
        BleManage.getInstance().getMyBleScannerDriver().startScan(new BleScannerListener() {
            @Override
            public void onDeviceFound(final BlueDevice device) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addDevice(device);
                    }
                });
            }

            @Override
            public void onScanFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ble_search_view.searchComplete();
                        ble_search_view.stopSearch();
                    }
                });
            }
        });
    }

    private void addDevice(BlueDevice device) {
        if (deviceList.size() >= MAX_SHOW_DEVICE) {
            return;
        }
        for (BlueDevice shown : deviceList) {
            if (shown.getDevice().getAddress().equals(device.getDevice().getAddress())) {
                return;
            }
        }
        deviceList.add(device);
        showDevice();
    }

    /**
     * The search view makes its device places in its first layout: until then the list waits.
     */
    private void showDevice() {
        if (ViewCompat.isLaidOut(ble_search_view)) {
            ble_search_view.showDevice(new ArrayList<>(deviceList));
            return;
        }
        if (isWaitLayout) {
            return;
        }
        isWaitLayout = true;
        ble_search_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ble_search_view.removeOnLayoutChangeListener(this);
                isWaitLayout = false;
                ble_search_view.showDevice(new ArrayList<>(deviceList));
            }
        });
    }

    private void connect(BlueDevice device) {
        if (isConnecting) {
            return;
        }
        isConnecting = true;
        BleManage.getInstance().getMyBleScannerDriver().stop();
        ble_search_view.searchComplete();
        ble_search_view.stopSearch();
        dialog.show("");
        // The screens that open this one disable reconnect; the chosen band becomes the reconnect target.
        BleManage.getInstance().getMySingleDriver().addReconnect(device.getDevice().getAddress());
        BleManage.getInstance().getMySingleDriver().reConnectDevice(device.getDevice().getAddress());
    }

    @Override
    public void deviceStateChange(String mac, final DeviceState state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The link failed, or the band refused the bind and was let go.
                if (isConnecting && state == DeviceState.DISCONNECT) {
                    isConnecting = false;
                    dialog.cancel();
                    ToastTool.showNormalShort(BleScanActivity.this, R.string.device_connect_fail_text);
                }
            }
        });
    }

    @Override
    public void reConnected(String mac) {

    }

    @Override
    public void onNotifySuccess(String mac) {

    }
}
