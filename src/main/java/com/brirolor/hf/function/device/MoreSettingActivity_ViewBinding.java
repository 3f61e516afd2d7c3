/*
 * Connects MoreSettingActivity's view fields and its click method to the inflated layout. The
 * constructor looks up each view by id in the source view, fills the four TextView and TitleBar
 * fields, and gives each of the nine setting rows a debouncing listener that forwards to
 * target.click. The row views are kept so unbind can detach those listeners and drop every
 * reference, after which the binding cannot be used again.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound marker: non-null until unbind runs.
   */
  private MoreSettingActivity target;

  /**
   * Row views are stored only so unbind can remove their listeners later.
   */
  private View rlSetFindDeviceView;
  private View rlSettingRestoreFactoryView;
  private View rlSettingPowerSaveView;
  private View rlSettingEquipmentUpdateView;
  private View rlSettingTimeFormatView;
  private View rlSettingLanguageView;
  private View rlSettingWearingWayView;
  private View rlSettingSystemTimeView;
  private View rlBandleDeviceView;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Uses the window's decor view as the search root, so it must run after the layout is set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given type; the quoted field name goes
    // into that error message.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_setting_time_format2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_time_format2, "field 'tv_setting_time_format2'", TextView.class);
    target.tv_setting_language2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_language2, "field 'tv_setting_language2'", TextView.class);
    target.tv_setting_wearing_way2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_wearing_way2, "field 'tv_setting_wearing_way2'", TextView.class);
    // The same local variable is reused for each of the nine rows.
    view = Utils.findRequiredView(source, R.id.rl_set_find_device, "method 'click'");
    rlSetFindDeviceView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // guarding against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same method, which tells rows apart by view id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_restore_factory, "method 'click'");
    rlSettingRestoreFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_power_save, "method 'click'");
    rlSettingPowerSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_equipment_update, "method 'click'");
    rlSettingEquipmentUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_time_format, "method 'click'");
    rlSettingTimeFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_language, "method 'click'");
    rlSettingLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_wearing_way, "method 'click'");
    rlSettingWearingWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_system_time, "method 'click'");
    rlSettingSystemTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bandle_device, "method 'click'");
    rlBandleDeviceView = view;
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
    MoreSettingActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it no longer points at views after unbinding.
    target.tb_title = null;
    target.tv_setting_time_format2 = null;
    target.tv_setting_language2 = null;
    target.tv_setting_wearing_way2 = null;

    // Each listener captures target, so it is detached before the row reference is dropped.
    rlSetFindDeviceView.setOnClickListener(null);
    rlSetFindDeviceView = null;
    rlSettingRestoreFactoryView.setOnClickListener(null);
    rlSettingRestoreFactoryView = null;
    rlSettingPowerSaveView.setOnClickListener(null);
    rlSettingPowerSaveView = null;
    rlSettingEquipmentUpdateView.setOnClickListener(null);
    rlSettingEquipmentUpdateView = null;
    rlSettingTimeFormatView.setOnClickListener(null);
    rlSettingTimeFormatView = null;
    rlSettingLanguageView.setOnClickListener(null);
    rlSettingLanguageView = null;
    rlSettingWearingWayView.setOnClickListener(null);
    rlSettingWearingWayView = null;
    rlSettingSystemTimeView.setOnClickListener(null);
    rlSettingSystemTimeView = null;
    rlBandleDeviceView.setOnClickListener(null);
    rlBandleDeviceView = null;
  }
}
