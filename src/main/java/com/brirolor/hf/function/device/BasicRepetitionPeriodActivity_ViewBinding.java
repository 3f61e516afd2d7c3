/*
 * Connects the repeat screen's title bar and seven checkboxes to their layout views by id, and
 * clears them again in unbind. A lookup fails at once if its view is absent or has the wrong type.
 * No click listeners are set here, so unbind only nulls the fields, and a second unbind call
 * throws.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class BasicRepetitionPeriodActivity_ViewBinding implements Unbinder {
  private BasicRepetitionPeriodActivity target;

  @UiThread
  public BasicRepetitionPeriodActivity_ViewBinding(BasicRepetitionPeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicRepetitionPeriodActivity_ViewBinding(BasicRepetitionPeriodActivity target,
      View source) {
    this.target = target;

    // The one-argument constructor passes the window decor view as source, so these ids are looked
    // up across the whole activity layout.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_one = Utils.findRequiredViewAsType(source, R.id.cb_one, "field 'cb_one'", CheckBox.class);
    target.cb_two = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'cb_two'", CheckBox.class);
    target.cb_three = Utils.findRequiredViewAsType(source, R.id.cb_three, "field 'cb_three'", CheckBox.class);
    target.cb_four = Utils.findRequiredViewAsType(source, R.id.cb_four, "field 'cb_four'", CheckBox.class);
    target.cb_five = Utils.findRequiredViewAsType(source, R.id.cb_five, "field 'cb_five'", CheckBox.class);
    target.cb_six = Utils.findRequiredViewAsType(source, R.id.cb_six, "field 'cb_six'", CheckBox.class);
    target.cb_seven = Utils.findRequiredViewAsType(source, R.id.cb_seven, "field 'cb_seven'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicRepetitionPeriodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.cb_one = null;
    target.cb_two = null;
    target.cb_three = null;
    target.cb_four = null;
    target.cb_five = null;
    target.cb_six = null;
    target.cb_seven = null;
  }
}
