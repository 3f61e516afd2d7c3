/*
 * Connects PowerSaveModeActivity to its layout. It stores the title bar and the two time labels in
 * the activity's fields. It also attaches one listener to each of five rows (power save, start
 * time, end time, equipment shake and hand bright screen), and every listener forwards the tapped
 * view to the activity's click method. unbind reverses both steps and may run only once per
 * binding, since a second call finds target already cleared and throws.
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

public class PowerSaveModeActivity_ViewBinding implements Unbinder {
  private PowerSaveModeActivity target;

  /**
   * Each of these five fields holds one tapped row, so unbind can remove that row's listener
   * later; view7f0803c6 is the power save row.
   */
  private View view7f0803c6;

  private View view7f0803c7;

  private View view7f0803c4;

  private View view7f0803c3;

  private View view7f0803c5;

  @UiThread
  public PowerSaveModeActivity_ViewBinding(PowerSaveModeActivity target) {
    // The decor view serves as the root for every lookup, so ids anywhere in the window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerSaveModeActivity_ViewBinding(final PowerSaveModeActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another class, makes this throw with the field name in the
    // message, rather than leaving a null field.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_power_save_start_time = Utils.findRequiredViewAsType(source, R.id.tv_power_save_start_time, "field 'tv_power_save_start_time'", TextView.class);
    target.tv_power_save_end_time = Utils.findRequiredViewAsType(source, R.id.tv_power_save_end_time, "field 'tv_power_save_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_power_save, "method 'click'");
    view7f0803c6 = view;
    // Debouncing drops a second tap that arrives right after an accepted one, so a double tap
    // reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_power_start_time, "method 'click'");
    view7f0803c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_power_end_time, "method 'click'");
    view7f0803c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_power_equipment_shake, "method 'click'");
    view7f0803c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_power_hand_bright_screen, "method 'click'");
    view7f0803c5 = view;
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
    PowerSaveModeActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tv_power_save_start_time = null;
    target.tv_power_save_end_time = null;

    // Removing each listener keeps the rows from calling into the activity after its fields are
    // cleared.
    view7f0803c6.setOnClickListener(null);
    view7f0803c6 = null;
    view7f0803c7.setOnClickListener(null);
    view7f0803c7 = null;
    view7f0803c4.setOnClickListener(null);
    view7f0803c4 = null;
    view7f0803c3.setOnClickListener(null);
    view7f0803c3 = null;
    view7f0803c5.setOnClickListener(null);
    view7f0803c5 = null;
  }
}
