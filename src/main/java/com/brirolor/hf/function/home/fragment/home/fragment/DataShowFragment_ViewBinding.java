/*
 * Binds DataShowFragment's views by id onto its fields, routes taps on the four card titles to its
 * click method, and undoes all of this in unbind. The constructor fails through findRequiredView
 * and findRequiredViewAsType if a listed id is missing from source or has the wrong type. It keeps
 * the four clickable views in fields so unbind can detach their listeners. unbind clears the
 * fragment's fields and listeners before handing off to the parent binding, and a second call
 * throws IllegalStateException.
 */
package com.brirolor.hf.function.home.fragment.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;
import com.brirolor.hf.viewModule.BpLineView;
import com.brirolor.hf.viewModule.HrLineView;
import com.brirolor.hf.viewModule.StepDataTableView;

public class DataShowFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DataShowFragment target;

  /**
   * Holds the ref_step_title view only so unbind can remove its listener; the next three fields
   * keep the sleep, hr and bp title views the same way.
   */
  private View view2131296850;

  private View view2131296847;

  private View view2131296844;

  private View view2131296838;

  @UiThread
  public DataShowFragment_ViewBinding(final DataShowFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.stepDataTableView = Utils.findRequiredViewAsType(source, R.id.stepDataTableView, "field 'stepDataTableView'", StepDataTableView.class);
    target.tvNotStepData = Utils.findRequiredViewAsType(source, R.id.not_step_data_tv, "field 'tvNotStepData'", TextView.class);
    target.pieSleep = Utils.findRequiredViewAsType(source, R.id.pie_sleep, "field 'pieSleep'", PieChart.class);
    target.tvNotSleepData = Utils.findRequiredViewAsType(source, R.id.not_sleep_data_tv, "field 'tvNotSleepData'", TextView.class);
    target.deepSleepTime = Utils.findRequiredViewAsType(source, R.id.data_show_sleep_deep_time_tv, "field 'deepSleepTime'", TextView.class);
    target.lightSleepTime = Utils.findRequiredViewAsType(source, R.id.data_show_sleep_light_time_tv, "field 'lightSleepTime'", TextView.class);
    target.awakeSleepTime = Utils.findRequiredViewAsType(source, R.id.data_show_sleep_awake_time_tv, "field 'awakeSleepTime'", TextView.class);
    target.allTime = Utils.findRequiredViewAsType(source, R.id.data_show_sleep_time_tv, "field 'allTime'", TextView.class);
    target.hrLineView = Utils.findRequiredViewAsType(source, R.id.home_date_hrLineView, "field 'hrLineView'", HrLineView.class);
    target.tvNotHrData = Utils.findRequiredViewAsType(source, R.id.not_hr_data_tv, "field 'tvNotHrData'", TextView.class);
    target.bpLineView = Utils.findRequiredViewAsType(source, R.id.home_date_bpLineView, "field 'bpLineView'", BpLineView.class);
    target.tvNotBpData = Utils.findRequiredViewAsType(source, R.id.not_bp_data_tv, "field 'tvNotBpData'", TextView.class);
    target.homeStepItemSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_step_data_layout, "field 'homeStepItemSkinLayout'", RelativeLayout.class);
    target.homeSleepItemSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_sleep_data_layout, "field 'homeSleepItemSkinLayout'", RelativeLayout.class);
    target.homeHrItemSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_hr_data_layout, "field 'homeHrItemSkinLayout'", RelativeLayout.class);
    target.homeBpItemSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_bp_data_layout, "field 'homeBpItemSkinLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ref_step_title, "method 'click'");
    view2131296850 = view;
    // DebouncingOnClickListener filters rapid repeat taps before reaching click; all four titles
    // call the same fragment method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ref_sleep_title, "method 'click'");
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ref_hr_title, "method 'click'");
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ref_bp_title, "method 'click'");
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Array order step, sleep, hr, bp matches the @BindViews list on the field, so index i always
    // means the same card.
    target.homeItemLines = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.home_item_step_line, "field 'homeItemLines'"), 
        Utils.findRequiredView(source, R.id.home_item_sleep_line, "field 'homeItemLines'"), 
        Utils.findRequiredView(source, R.id.home_item_hr_line, "field 'homeItemLines'"), 
        Utils.findRequiredView(source, R.id.home_item_bp_line, "field 'homeItemLines'"));
  }

  @Override
  public void unbind() {
    DataShowFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    // Nulling these fields is what the fragment's null checks on tvNotHrData and stepDataTableView
    // detect, stopping skin and step updates after unbind.
    target.stepDataTableView = null;
    target.tvNotStepData = null;
    target.pieSleep = null;
    target.tvNotSleepData = null;
    target.deepSleepTime = null;
    target.lightSleepTime = null;
    target.awakeSleepTime = null;
    target.allTime = null;
    target.hrLineView = null;
    target.tvNotHrData = null;
    target.bpLineView = null;
    target.tvNotBpData = null;
    target.homeStepItemSkinLayout = null;
    target.homeSleepItemSkinLayout = null;
    target.homeHrItemSkinLayout = null;
    target.homeBpItemSkinLayout = null;
    target.homeItemLines = null;

    // Removing the listeners stops the title views from calling back into the fragment.
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;

    // Parent unbind runs last, after this class has dropped its own references.
    super.unbind();
  }
}
