/*
 * Binds BeforeStartSportActivity's title bar field and sends clicks on the continue and cancel
 * buttons to its click method through debouncing listeners. The two button views are stored only
 * so unbind can remove their listeners. unbind nulls the field and throws if it is called a second
 * time.
 */
package com.brirolor.hf.function.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class BeforeStartSportActivity_ViewBinding implements Unbinder {
  private BeforeStartSportActivity target;

  private View sportContinueView;
  private View cancelView;

  @UiThread
  public BeforeStartSportActivity_ViewBinding(BeforeStartSportActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeforeStartSportActivity_ViewBinding(final BeforeStartSportActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // The continue button is bound only for its click method, with no activity field. A missing id
    // makes findRequiredView fail with this description.
    view = Utils.findRequiredView(source, R.id.sport_continueBtn, "method 'click'");
    sportContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'click'");
    cancelView = view;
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
    BeforeStartSportActivity target = this.target;
    // The first unbind nulls target, so this guard rejects any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    sportContinueView.setOnClickListener(null);
    sportContinueView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
