/*
 * Looks up the six views of a heart rate history row by id, stores them in the
 * HrHistoryListAdapter.ViewHolder fields, and sets them back to null when unbound. A missing id or
 * an unexpected view type makes the constructor throw, so the shared row layout must contain every
 * one of these views. Unbind can succeed only once, because it clears its own reference to the
 * holder.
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

public class HrHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HrHistoryListAdapter.ViewHolder target;

  @UiThread
  public HrHistoryListAdapter$ViewHolder_ViewBinding(HrHistoryListAdapter.ViewHolder target,
      View source) {
    // The holder reference is needed only by unbind, which sets it to null.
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
    HrHistoryListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException rather than clearing the fields again.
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
