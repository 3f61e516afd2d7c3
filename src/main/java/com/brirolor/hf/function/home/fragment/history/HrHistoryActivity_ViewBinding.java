/*
 * Binds HrHistoryActivity's title bar and swipe list by view id, and sets both fields back to null
 * on unbind.
 */
package com.brirolor.hf.function.home.fragment.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HrHistoryActivity_ViewBinding implements Unbinder {
  private HrHistoryActivity target;

  @UiThread
  public HrHistoryActivity_ViewBinding(HrHistoryActivity target) {
    // With no explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HrHistoryActivity_ViewBinding(HrHistoryActivity target, View source) {
    this.target = target;

    // Each lookup must find a view with this id of the given class. The quoted field name is what
    // the failure message reports.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrHistoryActivity target = this.target;
    // target is cleared below, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.recyclerView = null;
  }
}
