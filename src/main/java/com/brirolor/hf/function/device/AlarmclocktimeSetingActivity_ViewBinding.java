/*
 * Connects the alarm screen's fields to its layout views and routes four row clicks to its click
 * method. The one-argument constructor binds against the activity's window decor view. The
 * two-argument one looks up each view by id, fails if any is absent, and keeps the clickable views
 * so unbind can detach their listeners. unbind clears the activity's fields and the listeners and
 * may run only once.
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

public class AlarmclocktimeSetingActivity_ViewBinding implements Unbinder {
  private AlarmclocktimeSetingActivity target;

  /**
   * Clickable rows are kept so unbind can remove their listeners; each one forwards to
   * target.click.
   */
  private View view2131296878;

  private View view2131296879;

  private View view2131296877;

  private View view2131296876;

  @UiThread
  public AlarmclocktimeSetingActivity_ViewBinding(AlarmclocktimeSetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmclocktimeSetingActivity_ViewBinding(final AlarmclocktimeSetingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and its message names the field.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_alarmset_start_time = Utils.findRequiredViewAsType(source, R.id.tv_alarmset_start_time, "field 'tv_alarmset_start_time'", TextView.class);
    target.tv_alarmset_warn_time = Utils.findRequiredViewAsType(source, R.id.tv_alarmset_warn_time, "field 'tv_alarmset_warn_time'", TextView.class);
    target.tv_report_value = Utils.findRequiredViewAsType(source, R.id.tv_report_value, "field 'tv_report_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_alarmset_start_time, "method 'click'");
    view2131296878 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has passed on, so a
    // quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarmset_warn_time, "method 'click'");
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarmset_repeat_time, "method 'click'");
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarmnot_repeat, "method 'click'");
    view2131296876 = view;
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
    AlarmclocktimeSetingActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tv_alarmset_start_time = null;
    target.tv_alarmset_warn_time = null;
    target.tv_report_value = null;

    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
  }
}
