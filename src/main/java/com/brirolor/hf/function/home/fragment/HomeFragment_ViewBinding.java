/*
 * Binds HomeFragment's annotated view fields to views found by id in the given layout, and routes
 * clicks on the heart-rate, blood-pressure and goal rows to HomeFragment.click through debouncing
 * listeners. The constructor does all lookups and keeps the three clickable views so unbind can
 * detach their listeners. unbind nulls every bound field and listener and then calls the parent's
 * unbind; a second unbind throws IllegalStateException.
 */
package com.brirolor.hf.function.home.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;
import com.brirolor.hf.base.title.TitleBar;
import com.brirolor.hf.view.StepProgressView;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null in unbind, where a null value shows the bindings were already released.
   */
  private HomeFragment target;

  private View view2131296567;

  private View view2131296565;

  private View view2131296571;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.tvTotalStep = Utils.findRequiredViewAsType(source, R.id.total_step_tv, "field 'tvTotalStep'", TextView.class);
    target.tvStepDistance = Utils.findRequiredViewAsType(source, R.id.home_step_distance_tv, "field 'tvStepDistance'", TextView.class);
    target.tvStepCalorie = Utils.findRequiredViewAsType(source, R.id.home_step_calorie_tv, "field 'tvStepCalorie'", TextView.class);
    target.homeRootSkinLayout = Utils.findRequiredViewAsType(source, R.id.home_root_layout, "field 'homeRootSkinLayout'", LinearLayout.class);
    target.shareRl = Utils.findRequiredViewAsType(source, R.id.home_share_rl, "field 'shareRl'", RelativeLayout.class);
    target.stepProgressView = Utils.findRequiredViewAsType(source, R.id.home_step_progress, "field 'stepProgressView'", StepProgressView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.home_target_step_tv, "field 'targetTv'", TextView.class);
    target.doneTv = Utils.findRequiredViewAsType(source, R.id.home_target_done_tv, "field 'doneTv'", TextView.class);
    target.hrTimesTv = Utils.findRequiredViewAsType(source, R.id.home_heart_rate_times_tv, "field 'hrTimesTv'", TextView.class);
    target.bpTv = Utils.findRequiredViewAsType(source, R.id.home_blood_pressure_tv, "field 'bpTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_measure_hr_ll, "method 'click'");
    view2131296567 = view;
    // The debouncing listener ignores rapid repeated clicks before passing the view to click,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_measure_bp_ll, "method 'click'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_set_target_ll, "method 'click'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // HomeFragment's callbacks test these nulled fields (tvStepCalorie, refreshLayout) to skip
    // work once the views are gone.
    target.refreshLayout = null;
    target.titleBar = null;
    target.tvTotalStep = null;
    target.tvStepDistance = null;
    target.tvStepCalorie = null;
    target.homeRootSkinLayout = null;
    target.shareRl = null;
    target.stepProgressView = null;
    target.targetTv = null;
    target.doneTv = null;
    target.hrTimesTv = null;
    target.bpTv = null;

    // Listeners are removed so the views no longer reference the fragment through target.
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;

    super.unbind();
  }
}
