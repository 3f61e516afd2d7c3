/*
 * Fills a BleScannerAdapter row holder's three TextView fields from its row view when Butter Knife
 * binds it, and sets them back to null on unbind.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;

public class BleScannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BleScannerAdapter.ViewHolder target;

  @UiThread
  public BleScannerAdapter$ViewHolder_ViewBinding(BleScannerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not a TextView, so a broken row
    // layout fails when the row is created rather than later.
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_right_state = Utils.findRequiredViewAsType(source, R.id.tv_right_state, "field 'tv_right_state'", TextView.class);
    target.tv_device_address = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tv_device_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScannerAdapter.ViewHolder target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_device_name = null;
    target.tv_right_state = null;
    target.tv_device_address = null;
  }
}
