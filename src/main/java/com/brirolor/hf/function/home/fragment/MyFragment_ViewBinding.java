/*
 * Connects MyFragment's annotated fields and its click method to the inflated layout, and takes
 * them apart again. The constructor looks up each required view by id and assigns the twelve view
 * fields. It also gives ten views a debouncing listener that forwards to MyFragment.click, and
 * keeps each of those views in its own field. unbind clears the fragment's view fields and
 * listeners, then calls the base-class unbind, and throws if it is called a second time.
 */
package com.brirolor.hf.function.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;

import me.panpf.sketch.SketchImageView;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null as the already-unbound marker.
   */
  private MyFragment target;

  /**
   * Each View field below holds one clickable view so unbind can remove its listener.
   */
  private View view2131296455;

  private View view2131296935;

  private View view2131296948;

  private View view2131296949;

  private View view2131296873;

  private View view2131296874;

  private View view2131296886;

  private View view2131296936;

  private View view2131296773;

  private View view2131296774;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    // Lets the base class bind its own views before this class binds the fragment's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SketchImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.item_tv_step_target = Utils.findRequiredViewAsType(source, R.id.item_tv_step_target, "field 'item_tv_step_target'", TextView.class);
    target.skinMyDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_state, "field 'skinMyDeviceIcon'", ImageView.class);
    target.skinTargetIcon = Utils.findRequiredViewAsType(source, R.id.iv_step_target, "field 'skinTargetIcon'", ImageView.class);
    target.skinSwitchSkinIcon = Utils.findRequiredViewAsType(source, R.id.iv_switch_theme, "field 'skinSwitchSkinIcon'", ImageView.class);
    target.skinUserManualIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_manual, "field 'skinUserManualIcon'", ImageView.class);
    target.skinAboutUsIcon = Utils.findRequiredViewAsType(source, R.id.iv_about_us, "field 'skinAboutUsIcon'", ImageView.class);
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
    target.mNewVersionImg = Utils.findRequiredViewAsType(source, R.id.my_new_app_version_img, "field 'mNewVersionImg'", ImageView.class);
    target.deviceTv = Utils.findRequiredViewAsType(source, R.id.my_device_tv, "field 'deviceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_user_info_layout, "method 'click'");
    view2131296455 = view;
    // A DebouncingOnClickListener drops taps that come too soon after an accepted one; each
    // accepted tap calls click, where view.getId() picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_step_target, "method 'click'");
    view2131296935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unit, "method 'click'");
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_manual, "method 'click'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_setting, "method 'click'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'click'");
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_state, "method 'click'");
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch_theme, "method 'click'");
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notification_rl, "method 'click'");
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_scan_device_ll, "method 'click'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Holds the fragment in a local before the field is cleared, so the rest of unbind can still
    // reach it.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are set to null, the MyFragment callbacks that check for null views skip their
    // work.
    target.iv_head = null;
    target.tv_nick_name = null;
    target.tv_email = null;
    target.item_tv_step_target = null;
    target.skinMyDeviceIcon = null;
    target.skinTargetIcon = null;
    target.skinSwitchSkinIcon = null;
    target.skinUserManualIcon = null;
    target.skinAboutUsIcon = null;
    target.iv_battery = null;
    target.mNewVersionImg = null;
    target.deviceTv = null;

    // Removing each listener drops the reference to the fragment held by its anonymous listener.
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;

    // The base class unbinds its own views only after this class has cleared its fields.
    super.unbind();
  }
}
