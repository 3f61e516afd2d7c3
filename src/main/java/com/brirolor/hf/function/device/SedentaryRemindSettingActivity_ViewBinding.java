/*
 * Connects SedentaryRemindSettingActivity to its layout for ButterKnife. The constructor looks up
 * each annotated view by ID and stores it in the matching activity field, then wires the four
 * setting rows so that a click calls the activity's click method. unbind reverses this by nulling
 * the fields and detaching the row listeners.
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

public class SedentaryRemindSettingActivity_ViewBinding implements Unbinder {
  private SedentaryRemindSettingActivity target;

  /**
   * Row views are kept only so unbind can remove their listeners.
   */
  private View rlSedentaryTimeView;
  private View rlSedentaryStartTimeView;
  private View rlSedentaryEndTimeView;
  private View rlSedentaryRepeatTimeView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set.
   */
  @UiThread
  public SedentaryRemindSettingActivity_ViewBinding(SedentaryRemindSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SedentaryRemindSettingActivity_ViewBinding(final SedentaryRemindSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the ID is missing or the
    // view has another type, rather than leaving the field null.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_no_disturbing = Utils.findRequiredViewAsType(source, R.id.cb_no_disturbing, "field 'cb_no_disturbing'", CheckBox.class);
    target.cb_sedentary_switch = Utils.findRequiredViewAsType(source, R.id.cb_sedentary_switch, "field 'cb_sedentary_switch'", CheckBox.class);
    target.item_tv_sedentary_time = Utils.findRequiredViewAsType(source, R.id.item_tv_sedentary_time, "field 'item_tv_sedentary_time'", TextView.class);
    target.item_tv_sedentary_start_time = Utils.findRequiredViewAsType(source, R.id.item_tv_sedentary_start_time, "field 'item_tv_sedentary_start_time'", TextView.class);
    target.item_tv_sedentary_end_time = Utils.findRequiredViewAsType(source, R.id.item_tv_sedentary_end_time, "field 'item_tv_sedentary_end_time'", TextView.class);
    target.tv_report_value = Utils.findRequiredViewAsType(source, R.id.tv_report_value, "field 'tv_report_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sedentary_time, "method 'click'");
    rlSedentaryTimeView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sedentary_start_time, "method 'click'");
    rlSedentaryStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sedentary_end_time, "method 'click'");
    rlSedentaryEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sedentary_repeat_time, "method 'click'");
    rlSedentaryRepeatTimeView = view;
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
    // The target is read and cleared first, so a second call finds null and throws instead of
    // running twice.
    SedentaryRemindSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.cb_no_disturbing = null;
    target.cb_sedentary_switch = null;
    target.item_tv_sedentary_time = null;
    target.item_tv_sedentary_start_time = null;
    target.item_tv_sedentary_end_time = null;
    target.tv_report_value = null;

    // Detaching the listeners drops their references to the target activity.
    rlSedentaryTimeView.setOnClickListener(null);
    rlSedentaryTimeView = null;
    rlSedentaryStartTimeView.setOnClickListener(null);
    rlSedentaryStartTimeView = null;
    rlSedentaryEndTimeView.setOnClickListener(null);
    rlSedentaryEndTimeView = null;
    rlSedentaryRepeatTimeView.setOnClickListener(null);
    rlSedentaryRepeatTimeView = null;
  }
}
