/*
 * A list row that inflates a layout with a name text and an address text and binds both through
 * ButterKnife. setShow fills it from one BlueDevice and keeps that device, so a click handler can
 * read it back through getDeivce.
 */
package com.brirolor.hf.view.blesearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.hf.R;
import com.yscoco.blue.bean.BlueDevice;

public class BleDeviceView extends LinearLayout {

    @BindView(R.id.ble_device_name_tv)
    TextView mNameTv;
    @BindView(R.id.ble_device_mac_tv)
    TextView mMacTv;

    private BlueDevice mDevice;

    public BleDeviceView(Context context) {
        super(context);
        init( context);
    }

    public BleDeviceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init( context);
    }

    public BleDeviceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init( context);
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public BleDeviceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init( context);
    }

    private void init( Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ble_device,this,true);
        ButterKnife.bind(this);
    }



    public void setShow(BlueDevice device) {

        mDevice = device;
        // Only the last five characters of the address are shown
        String mac ;
        // For an address of AA:BB:CC:DD:EE:FF the tail is EE:FF. An empty address, or one of five
        // or fewer characters, shows nothing.
        if (!TextUtils.isEmpty(mDevice.getDevice().getAddress()) && mDevice.getDevice().getAddress().length() > 5) {
            mac = mDevice.getDevice().getAddress().substring(mDevice.getDevice().getAddress().length()-5);
        } else {
            mac = "";
        }

        // The name is set unchanged, so a device that reports no name leaves the name text empty.
        mNameTv.setText(mDevice.getDevice().getName());
        mMacTv.setText(mac);
    }

    /**
     * Returns the device from the last setShow call, or null before the first call.
     */
    public BlueDevice getDeivce() {
        return mDevice;
    }
}
