/*
 * Binds BpMeasureActivity's five view fields by finding each required id in a source view and
 * casting it to the field's type, and nulls them again on unbind. The one-argument constructor
 * uses the activity window's decor view as the source.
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

public class BpMeasureActivity_ViewBinding implements Unbinder {
  private BpMeasureActivity target;

  @UiThread
  public BpMeasureActivity_ViewBinding(BpMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BpMeasureActivity_ViewBinding(BpMeasureActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.ivBpIcon = Utils.findRequiredViewAsType(source, R.id.home_step_bp_iv, "field 'ivBpIcon'", ImageView.class);
    target.toggle_bp = Utils.findRequiredViewAsType(source, R.id.toggle_bp, "field 'toggle_bp'", Button.class);
    target.tvBpHighMeasure = Utils.findRequiredViewAsType(source, R.id.home_bp_measure_high_tv, "field 'tvBpHighMeasure'", TextView.class);
    target.tvBpLowMeasure = Utils.findRequiredViewAsType(source, R.id.home_bp_measure_low_tv, "field 'tvBpLowMeasure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BpMeasureActivity target = this.target;
    // A second unbind() throws because target was nulled on the first call; the nulled fields are
    // what the activity's null checks catch in late callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.ivBpIcon = null;
    target.toggle_bp = null;
    target.tvBpHighMeasure = null;
    target.tvBpLowMeasure = null;
  }
}
