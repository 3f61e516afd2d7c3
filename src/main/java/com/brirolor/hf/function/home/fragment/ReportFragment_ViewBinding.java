/*
 * Connects ReportFragment's @BindView fields to views in the inflated layout. The constructor
 * first lets the base binding handle its fields, then looks up each id under source and assigns
 * the view, checked against the expected type. unbind reverses this: it clears each field and the
 * stored target, then calls the base unbind.
 */
package com.brirolor.hf.function.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;
import com.brirolor.hf.base.title.TitleBar;

public class ReportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReportFragment target;

  @UiThread
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    super(target, source);
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.thirtyAllStepTv = Utils.findRequiredViewAsType(source, R.id.report_thirty_all_step_tv, "field 'thirtyAllStepTv'", TextView.class);
    target.doneDaysTv = Utils.findRequiredViewAsType(source, R.id.report_done_days_tv, "field 'doneDaysTv'", TextView.class);
    target.sevenStepTv = Utils.findRequiredViewAsType(source, R.id.report_seven_step_tv, "field 'sevenStepTv'", TextView.class);
    target.sevenDistanceTv = Utils.findRequiredViewAsType(source, R.id.report_seven_distance_tv, "field 'sevenDistanceTv'", TextView.class);
    target.thirtyDistanceTv = Utils.findRequiredViewAsType(source, R.id.report_thirty_distance_tv, "field 'thirtyDistanceTv'", TextView.class);
    target.thirtyAverageTv = Utils.findRequiredViewAsType(source, R.id.report_thirty_average_tv, "field 'thirtyAverageTv'", TextView.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.report_share_ll, "field 'shareLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // target is set to null below, so a second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.thirtyAllStepTv = null;
    target.doneDaysTv = null;
    target.sevenStepTv = null;
    target.sevenDistanceTv = null;
    target.thirtyDistanceTv = null;
    target.thirtyAverageTv = null;
    target.shareLl = null;

    // The base unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
