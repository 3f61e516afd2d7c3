/*
 * Binds HrMeasureActivity's seven view fields, from the title bar to the result text, by finding
 * each required id in a source view and casting it to the field's type; unbind() nulls them all.
 * The one-argument constructor uses the window's decor view as the source, so it only finds the
 * views once the layout is in place.
 */
package com.brirolor.hf.function.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class HrMeasureActivity_ViewBinding implements Unbinder {
  private HrMeasureActivity target;

  @UiThread
  public HrMeasureActivity_ViewBinding(HrMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrMeasureActivity_ViewBinding(HrMeasureActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.ivHeartIcon = Utils.findRequiredViewAsType(source, R.id.home_step_heart_iv, "field 'ivHeartIcon'", ImageView.class);
    target.tvMinHr = Utils.findRequiredViewAsType(source, R.id.home_hr_fragment_min_tv, "field 'tvMinHr'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.home_hr_fragment_avg_tv, "field 'tvAvgHr'", TextView.class);
    target.tvMaxHr = Utils.findRequiredViewAsType(source, R.id.home_hr_fragment_max_tv, "field 'tvMaxHr'", TextView.class);
    target.toggle_hr = Utils.findRequiredViewAsType(source, R.id.toggle_hr, "field 'toggle_hr'", Button.class);
    target.tvHrMeasure = Utils.findRequiredViewAsType(source, R.id.home_hr_measure_result_tv, "field 'tvHrMeasure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrMeasureActivity target = this.target;
    // Calling unbind() twice throws because target is nulled on the first call; the nulled fields
    // are what HrMeasureActivity's checks on tvMinHr, tvHrMeasure and toggle_hr detect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.ivHeartIcon = null;
    target.tvMinHr = null;
    target.tvAvgHr = null;
    target.tvMaxHr = null;
    target.toggle_hr = null;
    target.tvHrMeasure = null;
  }
}
