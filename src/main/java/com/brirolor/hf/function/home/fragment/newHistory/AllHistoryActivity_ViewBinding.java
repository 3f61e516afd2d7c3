/*
 * Binds AllHistoryActivity's six annotated fields to views in its layout through ButterKnife, and
 * clears them again. The one-argument constructor searches from the activity window's decor view,
 * and each lookup fails at once if an id is missing or the view has the wrong class. unbind clears
 * its own target reference first, so a second call throws IllegalStateException, and then sets
 * every bound field to null.
 */
package com.brirolor.hf.function.home.fragment.newHistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.viewModule.history.HistoryBpDataView;
import com.brirolor.hf.viewModule.history.HistoryDataView;
import com.brirolor.hf.viewModule.history.HistoryHrBarView;

public class AllHistoryActivity_ViewBinding implements Unbinder {
  private AllHistoryActivity target;

  @UiThread
  public AllHistoryActivity_ViewBinding(AllHistoryActivity target) {
    // Delegates with the decor view so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllHistoryActivity_ViewBinding(AllHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view is not of the given class.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.hdvStepView = Utils.findRequiredViewAsType(source, R.id.hdvStepView, "field 'hdvStepView'", HistoryDataView.class);
    target.hdvSleepView = Utils.findRequiredViewAsType(source, R.id.hdvSleepView, "field 'hdvSleepView'", HistoryDataView.class);
    target.hdvHrView = Utils.findRequiredViewAsType(source, R.id.hdvHrView, "field 'hdvHrView'", HistoryHrBarView.class);
    target.hdvBpView = Utils.findRequiredViewAsType(source, R.id.hdvBpView, "field 'hdvBpView'", HistoryBpDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.group = null;
    target.hdvStepView = null;
    target.hdvSleepView = null;
    target.hdvHrView = null;
    target.hdvBpView = null;
  }
}
