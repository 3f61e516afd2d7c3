/*
 * Connects MessageRemindSetingActivity's annotated fields to views: the title bar and eleven
 * notification checkboxes, each looked up by id under source. No click method is bound here, so
 * unbind only clears the fields and the stored target. It may run only once.
 */
package com.brirolor.hf.function.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

public class MessageRemindSetingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call detects this and throws.
   */
  private MessageRemindSetingActivity target;

  @UiThread
  public MessageRemindSetingActivity_ViewBinding(MessageRemindSetingActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageRemindSetingActivity_ViewBinding(MessageRemindSetingActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent or the view is not of the requested type.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_tel = Utils.findRequiredViewAsType(source, R.id.cb_tel, "field 'cb_tel'", CheckBox.class);
    target.cb_sms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cb_sms'", CheckBox.class);
    target.cb_wechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cb_wechat'", CheckBox.class);
    target.cb_qq = Utils.findRequiredViewAsType(source, R.id.cb_qq, "field 'cb_qq'", CheckBox.class);
    target.cb_facebook = Utils.findRequiredViewAsType(source, R.id.cb_facebook, "field 'cb_facebook'", CheckBox.class);
    target.cb_twitter = Utils.findRequiredViewAsType(source, R.id.cb_twitter, "field 'cb_twitter'", CheckBox.class);
    target.cb_skype = Utils.findRequiredViewAsType(source, R.id.cb_skype, "field 'cb_skype'", CheckBox.class);
    // The id is cb_whatspp while the field is cb_whatsapp. The binding pairs them as written.
    target.cb_whatsapp = Utils.findRequiredViewAsType(source, R.id.cb_whatspp, "field 'cb_whatsapp'", CheckBox.class);
    target.cb_line = Utils.findRequiredViewAsType(source, R.id.cb_line, "field 'cb_line'", CheckBox.class);
    target.cb_kakao_talk = Utils.findRequiredViewAsType(source, R.id.cb_kakao_talk, "field 'cb_kakao_talk'", CheckBox.class);
    target.cb_instagram = Utils.findRequiredViewAsType(source, R.id.cb_instagram, "field 'cb_instagram'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRemindSetingActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no references to the views after unbinding.
    target.tb_title = null;
    target.cb_tel = null;
    target.cb_sms = null;
    target.cb_wechat = null;
    target.cb_qq = null;
    target.cb_facebook = null;
    target.cb_twitter = null;
    target.cb_skype = null;
    target.cb_whatsapp = null;
    target.cb_line = null;
    target.cb_kakao_talk = null;
    target.cb_instagram = null;
  }
}
