/*
 * Binds DatarrFragment's title bar, eight TextViews for averages and for the best and worst day,
 * the share area and the step block, after the base binding has run. Each lookup throws if its id
 * is missing or the view has another type. unbind nulls those eleven fields and then calls
 * super.unbind. A second unbind throws because target is cleared first.
 */
package com.brirolor.hf.function.home.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirolor.hf.R;
import com.brirolor.hf.base.fragment.BaseFragment_ViewBinding;
import com.brirolor.hf.base.title.TitleBar;

public class DatarrFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DatarrFragment target;

  @UiThread
  public DatarrFragment_ViewBinding(DatarrFragment target, View source) {
    // The superclass binds first, so the base fields are ready before the fragment's own fields.
    super(target, source);
    this.target = target;

    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.mAverageStepTv = Utils.findRequiredViewAsType(source, R.id.data_average_step_tv, "field 'mAverageStepTv'", TextView.class);
    target.mAverageDistanceTv = Utils.findRequiredViewAsType(source, R.id.data_average_distance_tv, "field 'mAverageDistanceTv'", TextView.class);
    target.mSaveGasTv = Utils.findRequiredViewAsType(source, R.id.data_save_gasoline_tv, "field 'mSaveGasTv'", TextView.class);
    target.mFatTv = Utils.findRequiredViewAsType(source, R.id.data_lost_fat_tv, "field 'mFatTv'", TextView.class);
    target.mMaxDateTv = Utils.findRequiredViewAsType(source, R.id.data_step_max_date_tv, "field 'mMaxDateTv'", TextView.class);
    target.mStepMaxTv = Utils.findRequiredViewAsType(source, R.id.data_step_max_tv, "field 'mStepMaxTv'", TextView.class);
    target.mStepMinTv = Utils.findRequiredViewAsType(source, R.id.data_step_min_tv, "field 'mStepMinTv'", TextView.class);
    target.mMinDateTv = Utils.findRequiredViewAsType(source, R.id.data_step_min_date_tv, "field 'mMinDateTv'", TextView.class);
    // mShareRl is the area that DatarrFragment captures as a bitmap when sharing.
    target.mShareRl = Utils.findRequiredViewAsType(source, R.id.data_share_rl, "field 'mShareRl'", RelativeLayout.class);
    // mStepLl is the block whose layout params DatarrFragment.init may replace, so it must be
    // bound before init runs.
    target.mStepLl = Utils.findRequiredViewAsType(source, R.id.data_step_ll, "field 'mStepLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DatarrFragment target = this.target;
    // Reading and nulling target first makes a repeated unbind fail at once, with no field cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.mAverageStepTv = null;
    target.mAverageDistanceTv = null;
    target.mSaveGasTv = null;
    target.mFatTv = null;
    target.mMaxDateTv = null;
    target.mStepMaxTv = null;
    target.mStepMinTv = null;
    target.mMinDateTv = null;
    target.mShareRl = null;
    target.mStepLl = null;

    // The base bindings are released last, the reverse of the order in the constructor.
    super.unbind();
  }
}
