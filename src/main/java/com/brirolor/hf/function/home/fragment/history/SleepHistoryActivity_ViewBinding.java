/*
 * Binds SleepHistoryActivity's views by id, including two view arrays, and sets every bound field
 * back to null on unbind.
 */
package com.brirolor.hf.function.home.fragment.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.view.ChatLinearViewSleep;
import com.brirolor.hf.view.ColumnChartView;

public class SleepHistoryActivity_ViewBinding implements Unbinder {
  private SleepHistoryActivity target;

  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
    // With no explicit root, the lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated class. The quoted field name only labels the
    // failure.
    target.clv_sleep = Utils.findRequiredViewAsType(source, R.id.clv_sleep, "field 'clv_sleep'", ChatLinearViewSleep.class);
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.columnChartView = Utils.findRequiredViewAsType(source, R.id.columnChartView, "field 'columnChartView'", ColumnChartView.class);
    target.ref_bottom_group = Utils.findRequiredViewAsType(source, R.id.ref_bottom_group, "field 'ref_bottom_group'", RadioGroup.class);
    // arrayOf keeps the argument order, so radioButtons[0] is day, [1] is week and [2] is month,
    // matching the @BindViews order.
    target.radioButtons = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.date_type_day, "field 'radioButtons'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.date_type_week, "field 'radioButtons'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.date_type_month, "field 'radioButtons'", RadioButton.class));
    // The order deep, light, time, awake matters. updateAvgData writes avgData's results by index,
    // so arrTvData[0] gets the first value and [3] the fourth.
    target.arrTvData = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.history_sleep_deep_tv, "field 'arrTvData'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.history_sleep_light_tv, "field 'arrTvData'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.history_sleep_time_tv, "field 'arrTvData'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.history_sleep_awake_tv, "field 'arrTvData'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHistoryActivity target = this.target;
    // Unbinding twice throws IllegalStateException. target is cleared right after this check, so
    // the check catches the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_sleep = null;
    target.tb_title = null;
    target.columnChartView = null;
    target.ref_bottom_group = null;
    // Each array is dropped as a whole; the views inside it are not cleared one by one.
    target.radioButtons = null;
    target.arrTvData = null;
  }
}
