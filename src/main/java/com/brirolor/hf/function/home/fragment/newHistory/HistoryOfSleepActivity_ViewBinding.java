/*
 * Connects HistoryOfSleepActivity to its layout. The constructor looks up each required view by ID
 * under a root view and casts it into the matching activity field. It also gives the left arrow,
 * the right arrow and the date text a debounced click listener that forwards to the activity's
 * click method. unbind reverses this by nulling every field it set and detaching all three
 * listeners. unbind can run only once per binding because it clears its own target first.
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

import com.github.mikephil.charting.charts.PieChart;
import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.view.calendar.MyCalendarView;

public class HistoryOfSleepActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that null to reject a second unbind.
   */
  private HistoryOfSleepActivity target;

  /**
   * The three click views are kept here, apart from the activity fields, so unbind can remove
   * their listeners; the left arrow has no activity field and is reachable only through
   * leftDataView.
   */
  private View rightDataView;

  private View showDateTimeView;

  private View leftDataView;

  @UiThread
  public HistoryOfSleepActivity_ViewBinding(HistoryOfSleepActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOfSleepActivity_ViewBinding(final HistoryOfSleepActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the ID is missing from the layout,
    // naming the field and click method that depend on it.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    rightDataView = view;
    // Debounced: a tap that arrives while an earlier one is still being dispatched is ignored
    // rather than calling click again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // The date text is both a field and a click source, so it is cast into tvDate and also kept in
    // showDateTimeView for unbind.
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    showDateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.empty_data_tv, "field 'tvEmptyData'", TextView.class);
    target.pieSleep = Utils.findRequiredViewAsType(source, R.id.history_sleep_pie, "field 'pieSleep'", PieChart.class);
    target.tvTotalSleepTime = Utils.findRequiredViewAsType(source, R.id.total_sleep_time_tv, "field 'tvTotalSleepTime'", TextView.class);
    target.tvTotalAwakeTime = Utils.findRequiredViewAsType(source, R.id.total_wwakw_time_tv, "field 'tvTotalAwakeTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.sleep_start_time_tv, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.sleep_end_time_tv, "field 'tvEndTime'", TextView.class);
    target.tvDeepTime = Utils.findRequiredViewAsType(source, R.id.sleep_deep_time_tv, "field 'tvDeepTime'", TextView.class);
    target.tvLightTime = Utils.findRequiredViewAsType(source, R.id.sleep_light_time_tv, "field 'tvLightTime'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.sleep_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    // The left arrow only triggers click; it is looked up without a cast because the activity
    // keeps no field for it.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    leftDataView = view;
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
    HistoryOfSleepActivity target = this.target;
    // Rejects a second unbind, after which every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each activity field lets the views be released even if the activity object outlives
    // its layout.
    target.right_data_iv = null;
    target.tb_title = null;
    target.tvDate = null;
    target.tvEmptyData = null;
    target.pieSleep = null;
    target.tvTotalSleepTime = null;
    target.tvTotalAwakeTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvDeepTime = null;
    target.tvLightTime = null;
    target.mCalendarView = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, each of which
    // keeps a reference to the activity.
    rightDataView.setOnClickListener(null);
    rightDataView = null;
    showDateTimeView.setOnClickListener(null);
    showDateTimeView = null;
    leftDataView.setOnClickListener(null);
    leftDataView = null;
  }
}
