/*
 * Binds HomeBloodFragment's icon, three text views and toggle by id, and routes clicks on
 * ref_bottom to the fragment's click method. The base class binding runs first. On unbind, this
 * binding clears its own fields and the click listener before handing over to the base unbind. A
 * missing view or an unexpected type makes the constructor throw.
 */
package com.brirolor.hf.function.home.fragment.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;

public class HomeBloodFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeBloodFragment target;

  /**
   * Keeps the ref_bottom view so unbind can remove the listener attached here.
   */
  private View view2131296836;

  @UiThread
  public HomeBloodFragment_ViewBinding(final HomeBloodFragment target, View source) {
    // Lets the base binding handle the BaseFragment fields before this class binds its own.
    super(target, source);

    this.target = target;

    target.ivBloodIcon = Utils.findRequiredViewAsType(source, R.id.home_step_blood_iv, "field 'ivBloodIcon'", ImageView.class);
    target.tvBloodMax = Utils.findRequiredViewAsType(source, R.id.home_blood_fragment_blood_max_tv, "field 'tvBloodMax'", TextView.class);
    target.tvBloodAvg = Utils.findRequiredViewAsType(source, R.id.home_blood_fragment_blood_avg_tv, "field 'tvBloodAvg'", TextView.class);
    target.tvBloodMin = Utils.findRequiredViewAsType(source, R.id.home_blood_fragment_blood_min_tv, "field 'tvBloodMin'", TextView.class);
    target.toogleBlood = Utils.findRequiredViewAsType(source, R.id.home_blood_tb, "field 'toogleBlood'", ToggleButton.class);
    view2131296836 = Utils.findRequiredView(source, R.id.ref_bottom, "method 'click'");
    // DebouncingOnClickListener forwards a click only when no other click was just handled, which
    // keeps quick double taps from opening the history screen twice.
    view2131296836.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeBloodFragment target = this.target;
    // Unbinding twice throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBloodIcon = null;
    target.tvBloodMax = null;
    target.tvBloodAvg = null;
    target.tvBloodMin = null;
    target.toogleBlood = null;

    view2131296836.setOnClickListener(null);
    view2131296836 = null;

    // The base binding is released last, after this class has cleared everything it set up.
    super.unbind();
  }
}
