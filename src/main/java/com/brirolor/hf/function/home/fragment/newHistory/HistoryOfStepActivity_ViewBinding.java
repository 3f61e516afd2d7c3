/*
 * Connects HistoryOfStepActivity to its layout. The constructor looks up each required view by ID
 * under a root view and stores it in the matching activity field. It wires six views to the
 * activity's click method through debounced listeners: both arrows, the date text, and the step,
 * distance and calorie buttons. It also fills the three TextView arrays. unbind nulls every field
 * it set and detaches all six listeners, and it can run only once because it clears its own target
 * first.
 */
package com.brirolor.hf.function.home.fragment.newHistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.view.calendar.MyCalendarView;
import com.brirolor.hf.viewModule.StepDataTableView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HistoryOfStepActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private HistoryOfStepActivity target;

  /**
   * Kept so unbind can detach the listeners; the left arrow and the three data-type buttons have
   * no activity field, so these are their only references here.
   */
  private View rightDataView;

  private View showDateTimeView;

  private View leftDataView;

  private View dataTypeStepView;

  private View dataTypeDistanceView;

  private View dataTypeKcalView;

  @UiThread
  public HistoryOfStepActivity_ViewBinding(HistoryOfStepActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOfStepActivity_ViewBinding(final HistoryOfStepActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error thrown when the ID is missing, naming the
    // dependent field and method.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    rightDataView = view;
    // Debounced: a tap arriving while an earlier one is still being dispatched is ignored, so
    // click does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    showDateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.stepRecyclerView = Utils.findRequiredViewAsType(source, R.id.stepRecyclerView, "field 'stepRecyclerView'", SwipeMenuRecyclerView.class);
    // These three views are looked up again below for arrTvValue, so the total fields and the
    // array elements refer to the same views.
    target.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.day_step_tv, "field 'tvTotalStep'", TextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.day_distance_tv, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalCalorie = Utils.findRequiredViewAsType(source, R.id.day_calorie_tv, "field 'tvTotalCalorie'", TextView.class);
    target.stepDataTableView = Utils.findRequiredViewAsType(source, R.id.stepDataTableView, "field 'stepDataTableView'", StepDataTableView.class);
    target.not_sleep_data_tv = Utils.findRequiredViewAsType(source, R.id.not_sleep_data_tv, "field 'not_sleep_data_tv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.step_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    leftDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three data-type buttons only trigger click, which tells them apart by view ID.
    view = Utils.findRequiredView(source, R.id.data_type_step, "method 'click'");
    dataTypeStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_type_distance, "method 'click'");
    dataTypeDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_type_kcal, "method 'click'");
    dataTypeKcalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each array lists its views in the order step, distance, calorie, which is the index order
    // that updateSelectColor and colorArr rely on.
    target.arrTvName = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.history_step_name_tv, "field 'arrTvName'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_distance_name_tv, "field 'arrTvName'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_calorie_name_tv, "field 'arrTvName'", TextView.class));
    target.arrTvValue = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.day_step_tv, "field 'arrTvValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_distance_tv, "field 'arrTvValue'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_calorie_tv, "field 'arrTvValue'", TextView.class));
    target.arrTvUnit = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.day_step_unit_tv, "field 'arrTvUnit'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_distance_unit_tv, "field 'arrTvUnit'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.day_calorie_unit_tv, "field 'arrTvUnit'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOfStepActivity target = this.target;
    // Rejects a second unbind, when the fields and listener views below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_data_iv = null;
    target.tb_title = null;
    target.tvDate = null;
    target.stepRecyclerView = null;
    target.tvTotalStep = null;
    target.tvTotalDistance = null;
    target.tvTotalCalorie = null;
    target.stepDataTableView = null;
    target.not_sleep_data_tv = null;
    target.mCalendarView = null;
    // Only the array references are cleared, and the views they held are released with them.
    target.arrTvName = null;
    target.arrTvValue = null;
    target.arrTvUnit = null;

    // Every listener set in the constructor is removed, since each anonymous listener holds the
    // activity.
    rightDataView.setOnClickListener(null);
    rightDataView = null;
    showDateTimeView.setOnClickListener(null);
    showDateTimeView = null;
    leftDataView.setOnClickListener(null);
    leftDataView = null;
    dataTypeStepView.setOnClickListener(null);
    dataTypeStepView = null;
    dataTypeDistanceView.setOnClickListener(null);
    dataTypeDistanceView = null;
    dataTypeKcalView.setOnClickListener(null);
    dataTypeKcalView = null;
  }
}
