package com.brirolor.hf.function.home.fragment.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

/**
 * Butter Knife binding (written by hand from the activity's @BindView): it looks up the title bar
 * and the list by id and assigns the activity's fields; unbind() clears them.
 */
public class BloodHistoryActivity_ViewBinding implements Unbinder {
  private BloodHistoryActivity target;

  @UiThread
  public BloodHistoryActivity_ViewBinding(BloodHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodHistoryActivity_ViewBinding(BloodHistoryActivity target, View source) {
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.recyclerView = null;
  }
}
