/*
 * Connects SettingActivity to its layout. The constructor writes six looked-up views into the
 * activity's fields and attaches a debouncing listener that forwards to target.click on six views.
 * The views with listeners are kept in fields so unbind can detach them. unbind clears the
 * activity's fields and can succeed only once.
 */
package com.brirolor.hf.function.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlAlterPswdView;
  private View logoutBtnView;
  private View rlAlterPhoneView;
  private View rlClearCacheView;
  private View rlVesionView;
  private View rlAboutUsView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails if the id is absent or the view has the wrong type, and the
    // description string names the field in that failure.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.tv_vesion_name = Utils.findRequiredViewAsType(source, R.id.tv_vesion_name, "field 'tv_vesion_name'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.rl_alter_pswd, "field 'rl_alter_pswd' and method 'click'");
    target.rl_alter_pswd = Utils.castView(view, R.id.rl_alter_pswd, "field 'rl_alter_pswd'", RelativeLayout.class);
    rlAlterPswdView = view;
    // The debouncing listener suppresses repeated clicks that come too quickly, so a double tap
    // triggers click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'logoutSkinBtn' and method 'click'");
    target.logoutSkinBtn = Utils.castView(view, R.id.btn_logout, "field 'logoutSkinBtn'", Button.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mNewVersionImg = Utils.findRequiredViewAsType(source, R.id.setting_new_app_version_img, "field 'mNewVersionImg'", ImageView.class);
    // This row has no field in the activity. It is held here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_alter_phone, "method 'click'");
    rlAlterPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'click'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vesion, "method 'click'");
    rlVesionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'click'");
    rlAboutUsView = view;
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
    SettingActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so any later call hits the guard above.
    this.target = null;

    target.tb_title = null;
    target.tv_cache_size = null;
    target.tv_vesion_name = null;
    target.rl_alter_pswd = null;
    target.logoutSkinBtn = null;
    target.mNewVersionImg = null;

    // Each listener is detached before its reference is dropped, so the views stop forwarding
    // clicks to the activity.
    rlAlterPswdView.setOnClickListener(null);
    rlAlterPswdView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    rlAlterPhoneView.setOnClickListener(null);
    rlAlterPhoneView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlVesionView.setOnClickListener(null);
    rlVesionView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
  }
}
