/*
 * Connects HistoryOfHrActivity to its layout: the constructor looks up each required view by id in
 * the given root, stores it in the activity's field, and routes clicks on the date text and both
 * arrows to the activity's click method through debouncing listeners. The three clickable views
 * are kept in view2131296993, view2131296710 and view2131296865 so unbind can remove their
 * listeners. unbind may run once; it clears the activity's view fields and those listeners, and a
 * second call throws IllegalStateException.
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
import com.brirolor.hf.viewModule.HrLineView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HistoryOfHrActivity_ViewBinding implements Unbinder {
  private HistoryOfHrActivity target;

  private View view2131296993;

  private View view2131296710;

  private View view2131296865;

  @UiThread
  public HistoryOfHrActivity_ViewBinding(HistoryOfHrActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOfHrActivity_ViewBinding(final HistoryOfHrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the description text names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    view2131296865 = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so rapid taps on an
    // arrow do not step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.hr_history_ecyclerView, "field 'hrRecyclerView'", SwipeMenuRecyclerView.class);
    target.tvMaxHr = Utils.findRequiredViewAsType(source, R.id.max_hr_tv, "field 'tvMaxHr'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.avg_hr_tv, "field 'tvAvgHr'", TextView.class);
    target.tvMinHr = Utils.findRequiredViewAsType(source, R.id.min_hr_tv, "field 'tvMinHr'", TextView.class);
    target.hrLineView = Utils.findRequiredViewAsType(source, R.id.hrLineView, "field 'hrLineView'", HrLineView.class);
    target.not_sleep_data_tv = Utils.findRequiredViewAsType(source, R.id.not_sleep_data_tv, "field 'not_sleep_data_tv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.hr_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    // The left arrow is looked up only for its click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    view2131296710 = view;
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
    HistoryOfHrActivity target = this.target;
    // target doubles as the bound flag and is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_data_iv = null;
    target.tb_title = null;
    target.tvDate = null;
    target.hrRecyclerView = null;
    target.tvMaxHr = null;
    target.tvAvgHr = null;
    target.tvMinHr = null;
    target.hrLineView = null;
    target.not_sleep_data_tv = null;
    target.mCalendarView = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
  }
}
