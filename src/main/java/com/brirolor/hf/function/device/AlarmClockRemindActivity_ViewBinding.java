/*
 * Fills the activity's view fields from its layout and empties them on unbind; the layout must be
 * set before binding, and unbind works only once.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

/**
 * Binds AlarmClockRemindActivity's title and alarm list. No click handlers are bound: the rows
 * get theirs from the list's adapter.
 */
public class AlarmClockRemindActivity_ViewBinding implements Unbinder {
  private AlarmClockRemindActivity target;

  @UiThread
  public AlarmClockRemindActivity_ViewBinding(AlarmClockRemindActivity target) {
    // With no source view given, ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockRemindActivity_ViewBinding(AlarmClockRemindActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is of another type.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.rv_alarm_clock = Utils.findRequiredViewAsType(source, R.id.rv_alarm_clock, "field 'rv_alarm_clock'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails the check above.
    this.target = null;

    target.tb_title = null;
    target.rv_alarm_clock = null;
  }
}
