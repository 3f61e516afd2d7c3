/*
 * Binds MainActivity's views and tab clicks using ButterKnife. The constructor looks up the
 * content container and four tab images, then wires five tab rows so that a click on any of them
 * calls target.click with the clicked view. unbind reverses this: it clears the field references
 * and removes each row's listener. Both constructors share one path, and the one-argument form
 * uses the activity window's decor view as the root for every lookup.
 */
package com.brirolor.hf.function.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each row view is stored only so that unbind can remove its listener later.
   */
  private View view7f0900bf;

  private View view7f0900c2;

  private View view7f0900bd;

  private View view7f0900c0;

  private View view7f0900c5;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mContainer'", FrameLayout.class);
    target.mReportImg = Utils.findRequiredViewAsType(source, R.id.main_tab_report_img, "field 'mReportImg'", ImageView.class);
    target.mDataImg = Utils.findRequiredViewAsType(source, R.id.main_tab_data_img, "field 'mDataImg'", ImageView.class);
    target.mStatisticsImg = Utils.findRequiredViewAsType(source, R.id.main_tab_statistics_img, "field 'mStatisticsImg'", ImageView.class);
    target.mMyImg = Utils.findRequiredViewAsType(source, R.id.main_tab_my_img, "field 'mMyImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_tab_home_ll, "method 'click'");
    view7f0900bf = view;
    // The debouncing listener filters rapid repeated taps, so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_report_ll, "method 'click'");
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_data_ll, "method 'click'");
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_statistics_ll, "method 'click'");
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_my_ll, "method 'click'");
    view7f0900c5 = view;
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
    MainActivity target = this.target;
    // target is read, checked and nulled before anything else, so a second unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mReportImg = null;
    target.mDataImg = null;
    target.mStatisticsImg = null;
    target.mMyImg = null;

    // The listener is detached before the reference is dropped, because each anonymous listener
    // holds target and would keep the activity reachable from the view.
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
