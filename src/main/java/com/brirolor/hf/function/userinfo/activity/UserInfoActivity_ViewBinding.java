/*
 * Binds UserInfoActivity's views the ButterKnife way. The constructor looks up seven views by id
 * and assigns them to the activity's package-private fields. It also attaches debounced click
 * listeners to six rows, each forwarding to target.onClick. unbind reverses all of this and may
 * run only once.
 */
package com.brirolor.hf.function.userinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

import me.panpf.sketch.SketchImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private UserInfoActivity target;

  /**
   * The clickable rows are kept so unbind can remove their listeners.
   */
  private View sexView;
  private View heightView;
  private View weightView;
  private View bornDayView;
  private View headView;
  private View nickNameView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required lookup by id with a cast to the named type. The quoted text names
    // the field in the error raised when the view is missing.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SketchImageView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_bron_day = Utils.findRequiredViewAsType(source, R.id.tv_bron_day, "field 'tv_bron_day'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    sexView = view;
    // Every row forwards to the same target.onClick, which switches on the view id. The debouncing
    // listener ignores repeat clicks until the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'onClick'");
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_born_day, "method 'onClick'");
    bornDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onClick'");
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them later will
    // fail.
    target.tb_title = null;
    target.tv_nick_name = null;
    target.iv_head = null;
    target.tv_sex = null;
    target.tv_bron_day = null;
    target.tv_height = null;
    target.tv_weight = null;

    // Removing the listeners drops each row's reference back to the activity before the row views
    // themselves are cleared.
    sexView.setOnClickListener(null);
    sexView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    bornDayView.setOnClickListener(null);
    bornDayView = null;
    headView.setOnClickListener(null);
    headView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
  }
}
