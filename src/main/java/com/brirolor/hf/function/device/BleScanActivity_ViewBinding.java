/*
 * Looks up the title bar and search view by id into the activity's fields and clears them on
 * unbind, so the activity holds no views afterwards.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.view.blesearch.BleSearchView;

/**
 * Binds BleScanActivity's title and search view. No click handlers are bound: the search view
 * reports its taps through its own listeners.
 */
public class BleScanActivity_ViewBinding implements Unbinder {
  private BleScanActivity target;

  @UiThread
  public BleScanActivity_ViewBinding(BleScanActivity target) {
    // The decor view covers the whole window, so this works only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleScanActivity_ViewBinding(BleScanActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // A missing id or a view of another class throws here, with the field name in the message.
    target.ble_search_view = Utils.findRequiredViewAsType(source, R.id.ble_search_view, "field 'ble_search_view'", BleSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.ble_search_view = null;
  }
}
