/*
 * Connects PowerLowerActivity to its layout. It looks up the title bar, the switch and both time
 * labels by id, stores them in the activity's fields, and routes taps on the start and end time
 * rows to the activity's click method. unbind undoes this by clearing those fields and detaching
 * both row listeners, and each binding allows it only once.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class PowerLowerActivity_ViewBinding implements Unbinder {
  private PowerLowerActivity target;

  /**
   * Kept so unbind can detach the start time row's listener; view7f0803ad does the same for the
   * end time row.
   */
  private View view7f0803ba;

  private View view7f0803ad;

  @UiThread
  public PowerLowerActivity_ViewBinding(PowerLowerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerLowerActivity_ViewBinding(final PowerLowerActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing, or of another type, makes the lookup throw with the field name in
    // its message.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_switch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'cb_switch'", CheckBox.class);
    target.item_tv_sedentary_start_time = Utils.findRequiredViewAsType(source, R.id.item_tv_sedentary_start_time, "field 'item_tv_sedentary_start_time'", TextView.class);
    target.item_tv_sedentary_end_time = Utils.findRequiredViewAsType(source, R.id.item_tv_sedentary_end_time, "field 'item_tv_sedentary_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sedentary_start_time, "method 'click'");
    view7f0803ba = view;
    // The debouncing listener drops a tap that follows too closely after an accepted one, so a
    // quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sedentary_end_time, "method 'click'");
    view7f0803ad = view;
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
    PowerLowerActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.cb_switch = null;
    target.item_tv_sedentary_start_time = null;
    target.item_tv_sedentary_end_time = null;

    view7f0803ba.setOnClickListener(null);
    view7f0803ba = null;
    view7f0803ad.setOnClickListener(null);
    view7f0803ad = null;
  }
}
