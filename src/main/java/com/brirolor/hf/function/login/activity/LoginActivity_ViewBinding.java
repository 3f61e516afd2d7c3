/*
 * Connects LoginActivity to its layout. The constructor looks up each required view, fills the
 * activity's five view fields, and routes the five clickable views to the activity's single
 * onClick handler; unbind undoes all of this. The View fields kept here let unbind detach the
 * listeners after the activity's own fields are cleared. The binding must be created after the
 * activity's content view is set, because every lookup is required.
 */
package com.brirolor.hf.function.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View tvRegisterView;
  private View tvForgetPasswordView;
  private View ivQqLoginView;
  private View ivWechatLoginView;


  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of the wrong type, raises an error that
    // quotes the given description string.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.logoSkinIv = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'logoSkinIv'", ImageView.class);

    // btn_login is both a field and a click target, so it is found once, cast to Button for the
    // field, and also kept here for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not send two
    // login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onClick'");
    ivQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onClick'");
    ivWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tb_title = null;
    target.et_phone = null;
    target.et_password = null;
    target.logoSkinIv = null;
    target.loginBtn = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    ivQqLoginView.setOnClickListener(null);
    ivQqLoginView = null;
    ivWechatLoginView.setOnClickListener(null);
    ivWechatLoginView = null;
  }
}
