/*
 * Connects KeepAliveActivity's annotated fields and its click handler to views in its layout. The
 * constructor finds each view by id under a root, casts it to the field type and assigns it to the
 * target. For the three clickable ids it attaches a debouncing listener that forwards to
 * target.click. unbind reverses all this and may run only once; a second call throws
 * IllegalStateException.
 */
package com.brirolor.hf.function.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class KeepAliveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already cleared.
   */
  private KeepAliveActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners; the view stored here is the
   * set-starting button.
   */
  private View view2131296692;

  private View view2131296691;

  private View view2131296695;

  @UiThread
  public KeepAliveActivity_ViewBinding(KeepAliveActivity target) {
    // Uses the window's decor view as root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeepAliveActivity_ViewBinding(final KeepAliveActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error thrown when the id is missing or the view has
    // another type.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.mStartingLl = Utils.findRequiredViewAsType(source, R.id.keep_alive_starting_ll, "field 'mStartingLl'", LinearLayout.class);
    target.mPowerLl = Utils.findRequiredViewAsType(source, R.id.keep_alive_power_ll, "field 'mPowerLl'", LinearLayout.class);
    target.mLockAppLl = Utils.findRequiredViewAsType(source, R.id.keep_alive_lock_ll, "field 'mLockAppLl'", LinearLayout.class);
    target.mStartingTv = Utils.findRequiredViewAsType(source, R.id.keep_alive_starting_tv, "field 'mStartingTv'", TextView.class);
    target.mPowerTv = Utils.findRequiredViewAsType(source, R.id.keep_alive_power_manager_tv, "field 'mPowerTv'", TextView.class);
    target.mLockAppTv = Utils.findRequiredViewAsType(source, R.id.keep_alive_lock_app_tv, "field 'mLockAppTv'", TextView.class);
    target.mSysSettingTv = Utils.findRequiredViewAsType(source, R.id.keep_alive_sys_setting_tv, "field 'mSysSettingTv'", TextView.class);
    // One lookup feeds both the field and the click listener, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.keep_alive_set_starting_tv, "field 'mSetStartingTv' and method 'click'");
    target.mSetStartingTv = Utils.castView(view, R.id.keep_alive_set_starting_tv, "field 'mSetStartingTv'", TextView.class);
    view2131296692 = view;
    // The debouncing base class drops a quick repeat tap, so click is not run twice for one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_alive_set_power_tv, "field 'mSetPowerTv' and method 'click'");
    target.mSetPowerTv = Utils.castView(view, R.id.keep_alive_set_power_tv, "field 'mSetPowerTv'", TextView.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mDeviceSysTv = Utils.findRequiredViewAsType(source, R.id.keep_alive_device_sys_tv, "field 'mDeviceSysTv'", TextView.class);
    // The switch image has no field, so only its listener is attached; the view is kept only so
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.keep_alive_switch_img, "method 'click'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepAliveActivity target = this.target;
    // Fails fast on a repeated unbind instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.mStartingLl = null;
    target.mPowerLl = null;
    target.mLockAppLl = null;
    target.mStartingTv = null;
    target.mPowerTv = null;
    target.mLockAppTv = null;
    target.mSysSettingTv = null;
    target.mSetStartingTv = null;
    target.mSetPowerTv = null;
    target.mDeviceSysTv = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener classes.
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
