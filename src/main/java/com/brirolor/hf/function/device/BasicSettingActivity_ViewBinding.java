/*
 * Binds BasicSettingActivity's title bar and vibration check box and sends taps on four rows to
 * the activity's single click method. Each row is kept in its own field only so unbind can detach
 * its listener later. A binding can be unbound once; a second call throws.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

/**
 * Butter Knife binding (written by hand from the activity's @BindView/@OnClick): it looks up the
 * views by id, assigns the activity's fields and wires the four rows to click(). unbind() reverses
 * both.
 */
public class BasicSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses null to detect a second call.
   */
  private BasicSettingActivity target;

  /**
   * Kept only so unbind can remove this row's listener; the other three row fields below serve the
   * same purpose.
   */
  private View view_rl_disturb_mode;

  private View view_rl_heart_rate_switch;

  private View view_rl_sleep_monitoring_switch;

  private View view_rl_hand_bright_switch;

  @UiThread
  public BasicSettingActivity_ViewBinding(BasicSettingActivity target) {
    // Looks up views from the decor view, so the activity's content view must be set first or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicSettingActivity_ViewBinding(final BasicSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name appears in that error.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_vibration = Utils.findRequiredViewAsType(source, R.id.cb_vibration, "field 'cb_vibration'", CheckBox.class);
    // Looked up as a plain View since only its click is bound; the string names the method in the
    // error if the row is missing.
    view = Utils.findRequiredView(source, R.id.rl_disturb_mode, "method 'click'");
    view_rl_disturb_mode = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until its
    // re-enable runs on the main thread, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows call the same click(p0), so the activity must tell them apart by the view
        // it gets.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_heart_rate_switch, "method 'click'");
    view_rl_heart_rate_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sleep_monitoring_switch, "method 'click'");
    view_rl_sleep_monitoring_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hand_bright_switch, "method 'click'");
    view_rl_hand_bright_switch = view;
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
    BasicSettingActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so it no longer refers to views after unbinding.
    target.tb_title = null;
    target.cb_vibration = null;

    // The listener is removed before the row is dropped because the listener holds the activity;
    // each row is cleared the same way.
    view_rl_disturb_mode.setOnClickListener(null);
    view_rl_disturb_mode = null;
    view_rl_heart_rate_switch.setOnClickListener(null);
    view_rl_heart_rate_switch = null;
    view_rl_sleep_monitoring_switch.setOnClickListener(null);
    view_rl_sleep_monitoring_switch = null;
    view_rl_hand_bright_switch.setOnClickListener(null);
    view_rl_hand_bright_switch = null;
  }
}
