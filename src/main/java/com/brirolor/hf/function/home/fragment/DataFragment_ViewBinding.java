/*
 * Extends the base fragment binding. The constructor lets the superclass bind first, then looks up
 * DataFragment's title bar, radio group and four history chart views, each lookup failing if the
 * id is missing or the view has another type. unbind clears those six fields and then calls
 * super.unbind. A second unbind throws because target is cleared first.
 */
package com.brirolor.hf.function.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.viewModule.history.HistoryBpDataView;
import com.brirolor.hf.viewModule.history.HistoryDataView;
import com.brirolor.hf.viewModule.history.HistoryHrBarView;

public class DataFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DataFragment target;

  @UiThread
  public DataFragment_ViewBinding(DataFragment target, View source) {
    // The superclass binds before these lookups, so the base fields are already set.
    super(target, source);
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.hdvStepView = Utils.findRequiredViewAsType(source, R.id.hdvStepView, "field 'hdvStepView'", HistoryDataView.class);
    target.hdvSleepView = Utils.findRequiredViewAsType(source, R.id.hdvSleepView, "field 'hdvSleepView'", HistoryDataView.class);
    target.hdvHrView = Utils.findRequiredViewAsType(source, R.id.hdvHrView, "field 'hdvHrView'", HistoryHrBarView.class);
    target.hdvBpView = Utils.findRequiredViewAsType(source, R.id.hdvBpView, "field 'hdvBpView'", HistoryBpDataView.class);
  }

  @Override
  public void unbind() {
    DataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.group = null;
    target.hdvStepView = null;
    target.hdvSleepView = null;
    target.hdvHrView = null;
    target.hdvBpView = null;

    // The subclass fields are cleared first and the base bindings are released last, the reverse
    // of the constructor.
    super.unbind();
  }
}
