/*
 * Lists the Bluetooth devices a scan finds and connects to the one tapped. init sets up the title
 * button, the RecyclerView over deviceList and the link-state listener, then asks for the scan
 * permissions. When okPermissions runs, it empties the list and starts a scan. Each result is
 * posted to the UI thread and added unless its MAC is already shown. A tap stops the scan and
 * hands that MAC to the single-device driver, and any state change redraws all rows. onDestroy
 * stops the scan and removes the listener that init registered.
 */
package com.brirolor.hf.function.device;

import android.Manifest;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.bean.BlueDevice;
import com.yscoco.blue.enums.DeviceState;
import com.yscoco.blue.listener.BleScannerListener;
import com.yscoco.blue.listener.BleStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The bands a scan finds, as a list with each one's link state; a tap on a row connects to that
 * band (MainActivity then binds it). The title's right button scans again.
 */
public class BleScannerActivity extends BaseActivity implements BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;

    private BleScannerAdapter adapter;
    /**
     * This list is changed only on the UI thread, because scan results are posted through
     * runOnUiThread first. Row positions index straight into it.
     */
    private final List<BlueDevice> deviceList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ble_scanner;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.scan_device_text);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        tb_title.setRightBtnText(R.string.scan_device_text);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                requestScan();
            }
        });
        adapter = new BleScannerAdapter(this);
        adapter.setList(deviceList);
        rv_device.setLayoutManager(new LinearLayoutManager(this));
        rv_device.setAdapter(adapter);
        // The adapter has no click hook: each row gets its listener when it is shown.
        rv_device.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChildAdapterPosition returns NO_POSITION while a row is being removed
                        // or the data has changed but not yet been laid out. Such taps are dropped
                        // instead of indexing deviceList with -1.
                        int position = rv_device.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            connect(deviceList.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row may be recycled for another position, so its listener is cleared
                // here and set again on the next attach.
                view.setOnClickListener(null);
            }
        });
        // This registration is undone in onDestroy.
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
        // A scan is requested as soon as the screen opens, not only from the title button.
        requestScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here keeps a running scan from posting results to a destroyed activity.
        BleManage.getInstance().getMyBleScannerDriver().stop();
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
    }

    /**
     * Scanning needs the nearby-devices permissions (Android 12+) or the location permission.
     */
    private void requestScan() {
        // API 31 is Android 12.
        if (Build.VERSION.SDK_INT >= 31) {
            requestPermission(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
        } else {
            requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    public void okPermissions() {
        // Each rescan starts from an empty list. The redraw happens before any new result is
        // inserted, so positions stay consistent.
        deviceList.clear();
        adapter.notifyDataSetChanged();
        BleManage.getInstance().getMyBleScannerDriver().startScan(new BleScannerListener() {
            @Override
            public void onDeviceFound(final BlueDevice device) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This matches by MAC address, so a device reported many times during one
                        // scan keeps a single row.
                        for (BlueDevice shown : deviceList) {
                            if (shown.getDevice().getAddress().equals(device.getDevice().getAddress())) {
                                return;
                            }
                        }
                        deviceList.add(device);
                        // The new item is the last index: with 3 rows shown, the fourth device is
                        // inserted at position 3.
                        adapter.notifyItemInserted(deviceList.size() - 1);
                    }
                });
            }

            // Nothing happens when the scan ends; the rows found stay on screen.
            @Override
            public void onScanFinish() {

            }
        });
    }

    @Override
    public void notPermissions() {
        // No scan is started; the user can ask again with the title button.
        ToastTool.showNormalShort(this, R.string.scan_permission_text);
    }

    private void connect(BlueDevice device) {
        // The scan is stopped before connecting, and only the MAC is passed to the driver.
        BleManage.getInstance().getMyBleScannerDriver().stop();
        BleManage.getInstance().getMySingleDriver().reConnectDevice(device.getDevice().getAddress());
    }

    @Override
    public void deviceStateChange(String mac, DeviceState state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each row shows the link state of the connected band.
                adapter.notifyDataSetChanged();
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
