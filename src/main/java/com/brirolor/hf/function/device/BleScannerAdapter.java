/*
 * Shows BLE scan results as RecyclerView rows, each with a device's name, address and state label.
 * Rows are inflated from item_blue_device, and their views are bound through the nested
 * ViewHolder. The state label compares each row's address with the device the shared BLE driver is
 * connected to, so only the matching row shows the live connection state.
 */
package com.brirolor.hf.function.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolor.hf.R;
import com.brirolor.hf.base.activity.BaseActivity;
import com.brirolor.hf.base.adapter.BaseRecylerAdapter;
import com.yscoco.blue.BleManage;
import com.yscoco.blue.bean.BlueDevice;
import com.yscoco.blue.enums.DeviceState;

public class BleScannerAdapter extends BaseRecylerAdapter<BlueDevice> {

    public BleScannerAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_blue_device));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final BlueDevice blueDevice = mList.get(position);
        viewHolder.tv_device_name.setText(blueDevice.getDevice().getName());
        viewHolder.tv_device_address.setText(blueDevice.getDevice().getAddress());

        // Only the row whose address equals the driver's connected device shows the driver's
        // current state. Every other row shows the UNKNOW label, and so does every row when
        // nothing is connected. The null check comes first so that an idle driver does not fail
        // here.
        if (BleManage.getInstance().getMySingleDriver().getConnectDevice() != null && BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress().equals(blueDevice.getDevice().getAddress())) {
            viewHolder.tv_right_state.setText(DeviceState.getDeviceState(mContext, BleManage.getInstance().getMySingleDriver().getDeviceState()));
        } else {
            viewHolder.tv_right_state.setText(DeviceState.getDeviceState(mContext, DeviceState.UNKNOW));
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;
        @BindView(R.id.tv_right_state)
        TextView tv_right_state;
        @BindView(R.id.tv_device_address)
        TextView tv_device_address;

        public ViewHolder(View view) {
            super(view);
            // Fills the three TextView fields from the row view through the generated
            // BleScannerAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
