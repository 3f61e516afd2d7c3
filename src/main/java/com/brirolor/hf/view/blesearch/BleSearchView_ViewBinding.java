/*
 * Fills the seven child fields of a BleSearchView from its inflated layout and clears them on
 * unbind. The lookup fails if a child is missing or, for the six images, is not an ImageView.
 */
package com.brirolor.hf.view.blesearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolor.hf.R;

public class BleSearchView_ViewBinding implements Unbinder {
  private BleSearchView target;

  @UiThread
  public BleSearchView_ViewBinding(BleSearchView target) {
    // The view is both the target and the root searched for its children.
    this(target, target);
  }

  @UiThread
  public BleSearchView_ViewBinding(BleSearchView target, View source) {
    this.target = target;

    target.mSearchImg1 = Utils.findRequiredViewAsType(source, R.id.view_ble_search_circle_img1, "field 'mSearchImg1'", ImageView.class);
    target.mSearchImg2 = Utils.findRequiredViewAsType(source, R.id.view_ble_search_circle_img2, "field 'mSearchImg2'", ImageView.class);
    target.mSearchImg3 = Utils.findRequiredViewAsType(source, R.id.view_ble_search_circle_img3, "field 'mSearchImg3'", ImageView.class);
    target.mSearchImg4 = Utils.findRequiredViewAsType(source, R.id.view_ble_search_circle_img4, "field 'mSearchImg4'", ImageView.class);
    target.mBTImg = Utils.findRequiredViewAsType(source, R.id.ble_search_bt_img, "field 'mBTImg'", ImageView.class);
    target.mCompleteImg = Utils.findRequiredViewAsType(source, R.id.ble_search_complete_img, "field 'mCompleteImg'", ImageView.class);
    // The center area is looked up as a plain View, so any view type with this id is accepted.
    target.mResearchView = Utils.findRequiredView(source, R.id.ble_search_research_view, "field 'mResearchView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BleSearchView target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the search view no longer holds the bound children.
    target.mSearchImg1 = null;
    target.mSearchImg2 = null;
    target.mSearchImg3 = null;
    target.mSearchImg4 = null;
    target.mBTImg = null;
    target.mCompleteImg = null;
    target.mResearchView = null;
  }
}
