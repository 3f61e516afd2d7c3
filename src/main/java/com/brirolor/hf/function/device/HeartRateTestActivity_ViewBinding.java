/*
 * Connects HeartRateTestActivity's annotated fields and its click method to views. The constructor
 * looks up each required id under source, stores the views in the activity's fields, and sends
 * taps on four rows to target.click. unbind reverses this by clearing the fields and detaching the
 * listeners. It may run only once per binding.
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

public class HeartRateTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call detects this and throws.
   */
  private HeartRateTestActivity target;

  /**
   * The four row views are kept only so unbind can remove their click listeners.
   */
  private View view2131296894;

  private View view2131296897;

  private View view2131296895;

  private View view2131296896;

  @UiThread
  public HeartRateTestActivity_ViewBinding(HeartRateTestActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateTestActivity_ViewBinding(final HeartRateTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not of the given type. The
    // quoted text names the field in that error.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_heart_test = Utils.findRequiredViewAsType(source, R.id.cb_heart_test, "field 'cb_heart_test'", CheckBox.class);
    target.cb_heart_sleep = Utils.findRequiredViewAsType(source, R.id.cb_heart_sleep, "field 'cb_heart_sleep'", CheckBox.class);
    target.tv_hearttest_start_time = Utils.findRequiredViewAsType(source, R.id.tv_hearttest_start_time, "field 'tv_hearttest_start_time'", TextView.class);
    target.tv_hearttest_end_time = Utils.findRequiredViewAsType(source, R.id.tv_hearttest_end_time, "field 'tv_hearttest_end_time'", TextView.class);
    target.tv_hearttest_repeat_cyc = Utils.findRequiredViewAsType(source, R.id.tv_hearttest_repeat_cyc, "field 'tv_hearttest_repeat_cyc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_heart_test, "method 'click'");
    view2131296894 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hearttest_start_time, "method 'click'");
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hearttest_end_time, "method 'click'");
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hearttest_repeat_cyc, "method 'click'");
    view2131296896 = view;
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
    HeartRateTestActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.cb_heart_test = null;
    target.cb_heart_sleep = null;
    target.tv_hearttest_start_time = null;
    target.tv_hearttest_end_time = null;
    target.tv_hearttest_repeat_cyc = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity held by each
    // view.
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
