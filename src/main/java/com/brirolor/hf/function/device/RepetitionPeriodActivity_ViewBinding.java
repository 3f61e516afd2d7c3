/*
 * Connects RepetitionPeriodActivity to its layout. It stores the title bar in the activity's field
 * and attaches one listener to each of seven day rows, Sunday through Saturday, with every
 * listener forwarding the tapped view to the activity's click method. unbind clears the field,
 * removes all seven listeners and drops the stored rows, and it may run only once per binding.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class RepetitionPeriodActivity_ViewBinding implements Unbinder {
  private RepetitionPeriodActivity target;

  /**
   * Each of these seven fields keeps one day row so unbind can detach its listener; view7f0803e8
   * is the Sunday row and view7f0803e0 the Monday row.
   */
  private View view7f0803e8;

  private View view7f0803e0;

  private View view7f0803ea;

  private View view7f0803eb;

  private View view7f0803e9;

  private View view7f0803df;

  private View view7f0803e1;

  @UiThread
  public RepetitionPeriodActivity_ViewBinding(RepetitionPeriodActivity target) {
    // The decor view is the root for every lookup, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepetitionPeriodActivity_ViewBinding(final RepetitionPeriodActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field name in its message if the title bar is missing or of another class.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // findRequiredView also throws when a day row is missing, so a layout without all seven rows
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_time_sunday, "method 'click'");
    view7f0803e8 = view;
    // Debouncing drops a tap that follows too closely after an accepted one, so a quick double tap
    // on a day reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_monday, "method 'click'");
    view7f0803e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_tuesday, "method 'click'");
    view7f0803ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_wednesday, "method 'click'");
    view7f0803eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_thursday, "method 'click'");
    view7f0803e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_friday, "method 'click'");
    view7f0803df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_saturday, "method 'click'");
    view7f0803e1 = view;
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
    RepetitionPeriodActivity target = this.target;
    // Because target is set to null at once, a second unbind throws here instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;

    // Detaching each listener before dropping the row keeps later taps from reaching the activity
    // once its field is cleared.
    view7f0803e8.setOnClickListener(null);
    view7f0803e8 = null;
    view7f0803e0.setOnClickListener(null);
    view7f0803e0 = null;
    view7f0803ea.setOnClickListener(null);
    view7f0803ea = null;
    view7f0803eb.setOnClickListener(null);
    view7f0803eb = null;
    view7f0803e9.setOnClickListener(null);
    view7f0803e9 = null;
    view7f0803df.setOnClickListener(null);
    view7f0803df = null;
    view7f0803e1.setOnClickListener(null);
    view7f0803e1 = null;
  }
}
