/*
 * Binds HomeSleepFragment's icon by id and attaches debounced click listeners to ref_bottom and to
 * home_sleep_progress_cv, both calling the fragment's click method. The base binding runs before
 * these lookups. Unbind clears the icon field and both listeners, then calls the base unbind. A
 * missing view in the layout makes the constructor throw.
 */
package com.brirolor.hf.function.home.fragment.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;

public class HomeSleepFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeSleepFragment target;

  /**
   * Both stored views are kept only so unbind can take their listeners off again.
   */
  private View view2131296836;

  private View view2131296574;

  @UiThread
  public HomeSleepFragment_ViewBinding(final HomeSleepFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ivSleepIcon = Utils.findRequiredViewAsType(source, R.id.home_step_sleep_iv, "field 'ivSleepIcon'", ImageView.class);
    view2131296836 = Utils.findRequiredView(source, R.id.ref_bottom, "method 'click'");
    view2131296836.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view sends its clicks to the same click method as ref_bottom, which tells them apart by
    // view id.
    view2131296574 = Utils.findRequiredView(source, R.id.home_sleep_progress_cv, "method 'click'");
    view2131296574.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSleepFragment target = this.target;
    // A repeated unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSleepIcon = null;

    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    super.unbind();
  }
}
