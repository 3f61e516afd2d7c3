/*
 * Fills the two text fields of a BleDeviceView from its inflated layout and clears them again on
 * unbind; the lookup fails if a required child is absent or is not a TextView.
 */
package com.brirolor.hf.view.blesearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;

public class BleDeviceView_ViewBinding implements Unbinder {
  private BleDeviceView target;

  @UiThread
  public BleDeviceView_ViewBinding(BleDeviceView target) {
    // The view itself serves as both the target and the root searched for its children.
    this(target, target);
  }

  @UiThread
  public BleDeviceView_ViewBinding(BleDeviceView target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'mNameTv'", TextView.class);
    target.mMacTv = Utils.findRequiredViewAsType(source, R.id.ble_device_mac_tv, "field 'mMacTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleDeviceView target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mMacTv = null;
  }
}
