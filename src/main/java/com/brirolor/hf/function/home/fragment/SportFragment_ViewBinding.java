/*
 * Wires SportFragment to its layout: it binds the tb_title field and gives each of five views a
 * DebouncingOnClickListener that forwards to target.click, so all five share one handler that
 * tells them apart by view id. The views are kept in fields so unbind can detach their listeners.
 * unbind clears the title field, removes each listener, drops the view references and then calls
 * the base unbind. A second unbind call throws IllegalStateException.
 */
package com.brirolor.hf.function.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;
import com.brirolor.hf.base.title.TitleBar;

public class SportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SportFragment target;

  /**
   * These references exist only so that unbind can reach the same views and clear their listeners.
   */
  private View walkView;
  private View runView;
  private View rideView;
  private View climeView;
  private View startBtnView;
  @UiThread
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    // findRequiredView fails with an error naming method 'click' if the layout lacks this id.
    walkView = Utils.findRequiredView(source, R.id.sport_type_walk, "method 'click'");
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap calls click once.
    walkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    runView = Utils.findRequiredView(source, R.id.sport_type_run, "method 'click'");
    runView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    rideView = Utils.findRequiredView(source, R.id.sport_type_ride, "method 'click'");
    rideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    climeView = Utils.findRequiredView(source, R.id.sport_type_clime, "method 'click'");
    climeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    startBtnView = Utils.findRequiredView(source, R.id.sport_fragment_start_btn, "method 'click'");
    startBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;

    // Clearing each listener removes the views' reference to the fragment, which the anonymous
    // listeners captured through target.
    walkView.setOnClickListener(null);
    walkView = null;
    runView.setOnClickListener(null);
    runView = null;
    rideView.setOnClickListener(null);
    rideView = null;
    climeView.setOnClickListener(null);
    climeView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;

    super.unbind();
  }
}
