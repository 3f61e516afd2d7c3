/*
 * Binds HistoryOfBpActivity's annotated views and sends clicks on the date label, the right arrow
 * and the left arrow to its click method. Each of the three click sources is kept in its own field
 * so unbind can remove its listener. The left arrow is bound only for the click and has no field
 * on the activity. The listeners are DebouncingOnClickListener instances, which ButterKnife uses
 * to suppress repeat clicks in quick succession. unbind clears target first, so a second call
 * throws IllegalStateException; it then nulls each view field and detaches and drops the three
 * listeners.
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
import com.brirolor.hf.viewModule.BpLineView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HistoryOfBpActivity_ViewBinding implements Unbinder {
  private HistoryOfBpActivity target;

  /**
   * Holds the right arrow view so unbind can remove its click listener.
   */
  private View view2131296865;

  /**
   * Holds the left arrow view, which exists here only to carry the click listener.
   */
  private View view2131296710;

  /**
   * Holds the date label view so unbind can remove its click listener.
   */
  private View view2131296993;

  @UiThread
  public HistoryOfBpActivity_ViewBinding(HistoryOfBpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOfBpActivity_ViewBinding(final HistoryOfBpActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // The view is looked up once and used both as the typed tvDate field and as a click source;
    // the description names both uses, so an error for a missing id covers each of them.
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same click method, which tells them apart by view id.
        target.click(p0);
      }
    });
    target.bpRecyclerView = Utils.findRequiredViewAsType(source, R.id.bp_history_recyclerView, "field 'bpRecyclerView'", SwipeMenuRecyclerView.class);
    target.bpLineView = Utils.findRequiredViewAsType(source, R.id.bpLineView, "field 'bpLineView'", BpLineView.class);
    target.not_bp_data_line_view_tv = Utils.findRequiredViewAsType(source, R.id.not_bp_data_line_view_tv, "field 'not_bp_data_line_view_tv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.bp_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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
    HistoryOfBpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tvDate = null;
    target.bpRecyclerView = null;
    target.bpLineView = null;
    target.not_bp_data_line_view_tv = null;
    target.mCalendarView = null;
    target.right_data_iv = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the unbound activity.
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
  }
}
