/*
 * Copies six views from a blood history row into the matching ViewHolder fields by looking each
 * one up by id, and sets those fields back to null on unbind. Each lookup throws if the id is
 * missing from the row or the view has a different type, so the row layout must contain all six.
 * The constructor is meant for the UI thread, and unbind can succeed only once for each binding.
 */
package com.brirolor.hf.function.home.fragment.history.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;

public class BloodHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BloodHistoryListAdapter.ViewHolder target;

  @UiThread
  public BloodHistoryListAdapter$ViewHolder_ViewBinding(BloodHistoryListAdapter.ViewHolder target,
      View source) {
    // The target is kept only so unbind can reach it later; setting it to null there marks this
    // binding as used up.
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.hr_item_iv, "field 'imageView'", ImageView.class);
    target.tvHrDate = Utils.findRequiredViewAsType(source, R.id.hr_item_date_tv, "field 'tvHrDate'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.hr_item_date_line_tv, "field 'line'");
    target.tvHeTime = Utils.findRequiredViewAsType(source, R.id.hr_item_time_tv, "field 'tvHeTime'", TextView.class);
    target.tvHrValue = Utils.findRequiredViewAsType(source, R.id.hr_item_value_tv, "field 'tvHrValue'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.hr_item_unit_tv, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodHistoryListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvHrDate = null;
    target.line = null;
    target.tvHeTime = null;
    target.tvHrValue = null;
    target.tvUnit = null;
  }
}
