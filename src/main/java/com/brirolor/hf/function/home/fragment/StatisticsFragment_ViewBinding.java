/*
 * Connects StatisticsFragment's annotated fields to views in its layout and routes six views'
 * clicks to the fragment's click method. The constructor looks up each id in the source view and
 * assigns the matching field. It also attaches a DebouncingOnClickListener to each clickable view.
 * Those views are kept in fields so unbind can later remove the listeners, clear every bound
 * field, and detach from the fragment.
 */
package com.brirolor.hf.function.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.viewModule.BpLineView;
import com.brirolor.hf.viewModule.HrLineView;
import com.brirolor.hf.viewModule.StepDataTableView;

public class StatisticsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses a null value here to detect a
   * second call.
   */
  private StatisticsFragment target;

  /**
   * view2131297048 holds the right-arrow view; it and the fields below it are kept only so unbind
   * can detach their click listeners.
   */
  private View view2131297048;

  private View view2131297066;

  private View view2131297063;

  private View view2131297051;

  private View view2131297046;

  private View view2131297047;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    // The base binding runs first, handling whatever the parent fragment class binds.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has the
    // wrong type. The field name in the string is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.stepDataTableView = Utils.findRequiredViewAsType(source, R.id.statistics_step_table, "field 'stepDataTableView'", StepDataTableView.class);
    target.noStepLl = Utils.findRequiredViewAsType(source, R.id.statistics_no_step_data_ll, "field 'noStepLl'", LinearLayout.class);
    target.sleepPieChart = Utils.findRequiredViewAsType(source, R.id.statistics_pie_sleep, "field 'sleepPieChart'", PieChart.class);
    target.noSleepTv = Utils.findRequiredViewAsType(source, R.id.statistics_no_sleep_data_tv, "field 'noSleepTv'", TextView.class);
    target.sleepTimeTv = Utils.findRequiredViewAsType(source, R.id.statistics_sleep_time_tv, "field 'sleepTimeTv'", TextView.class);
    target.awakeTimeTv = Utils.findRequiredViewAsType(source, R.id.statistics_sleep_awake_time_tv, "field 'awakeTimeTv'", TextView.class);
    target.deepSleepTv = Utils.findRequiredViewAsType(source, R.id.statistics_sleep_deep_time_tv, "field 'deepSleepTv'", TextView.class);
    target.lightSleepTv = Utils.findRequiredViewAsType(source, R.id.statistics_sleep_light_time_tv, "field 'lightSleepTv'", TextView.class);
    target.hrLineView = Utils.findRequiredViewAsType(source, R.id.statistics_hr_lineView, "field 'hrLineView'", HrLineView.class);
    target.noHrTv = Utils.findRequiredViewAsType(source, R.id.statistics_no_hr_data_tv, "field 'noHrTv'", TextView.class);
    target.bpLineView = Utils.findRequiredViewAsType(source, R.id.statistics_bp_lineView, "field 'bpLineView'", BpLineView.class);
    target.noBpTv = Utils.findRequiredViewAsType(source, R.id.statistics_no_bp_data_tv, "field 'noBpTv'", TextView.class);
    // The right arrow is both a bound field and a click target, so it is looked up once, then cast
    // and stored for both uses.
    view = Utils.findRequiredView(source, R.id.statistics_date_right_iv, "field 'dateRightIv' and method 'click'");
    target.dateRightIv = Utils.castView(view, R.id.statistics_date_right_iv, "field 'dateRightIv'", ImageView.class);
    view2131297048 = view;
    // The listener only forwards to target.click. The fragment tells which view was tapped by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.dateTextTv = Utils.findRequiredViewAsType(source, R.id.statistics_date_time_tv, "field 'dateTextTv'", TextView.class);
    // The four title rows and the left arrow are click targets only, with no fragment field of
    // their own.
    view = Utils.findRequiredView(source, R.id.statistics_step_title_rl, "method 'click'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_sleep_title_rl, "method 'click'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_hr_title_rl, "method 'click'");
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_bp_title_rl, "method 'click'");
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_date_left_iv, "method 'click'");
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field in the fragment so the fragment no longer holds the layout's views
    // after unbinding.
    target.titleBar = null;
    target.stepDataTableView = null;
    target.noStepLl = null;
    target.sleepPieChart = null;
    target.noSleepTv = null;
    target.sleepTimeTv = null;
    target.awakeTimeTv = null;
    target.deepSleepTv = null;
    target.lightSleepTv = null;
    target.hrLineView = null;
    target.noHrTv = null;
    target.bpLineView = null;
    target.noBpTv = null;
    target.dateRightIv = null;
    target.dateTextTv = null;

    // Removes each listener, which drops its reference to the fragment, then clears the stored
    // view.
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;

    // The base binding unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
