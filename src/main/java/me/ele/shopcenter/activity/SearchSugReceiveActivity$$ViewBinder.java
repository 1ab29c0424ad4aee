/*
 * Binds the six view fields of SearchSugReceiveActivity to the views found in source by resource
 * id, and clears them again on unbind. Each field is found with findRequiredView and then cast to
 * its declared type. The quoted field name is passed with each lookup as the description of that
 * field.
 */
package me.ele.shopcenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.widge.PTSelectCityView;
import me.ele.shopcenter.widge.addorder.SearchAddressView;

public class SearchSugReceiveActivity$$ViewBinder<T extends me.ele.shopcenter.activity.SearchSugReceiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, and each view is cast before it is assigned, so no
    // pair depends on another and their order does not matter.
    View view;
    view = finder.findRequiredView(source, R.id.recylerview_address, "field 'mAddressRecyclerView'");
    target.mAddressRecyclerView = finder.castView(view, R.id.recylerview_address, "field 'mAddressRecyclerView'");
    view = finder.findRequiredView(source, R.id.ivCancel, "field 'mIvCancel'");
    target.mIvCancel = finder.castView(view, R.id.ivCancel, "field 'mIvCancel'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.et_search, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.selectCityView, "field 'mSelectCityView'");
    target.mSelectCityView = finder.castView(view, R.id.selectCityView, "field 'mSelectCityView'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tvCity, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.rlCityArea, "field 'mRlCityArea'");
    target.mRlCityArea = finder.castView(view, R.id.rlCityArea, "field 'mRlCityArea'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every reference that bind set, so the target holds no views after unbinding; bind must
    // run again before the fields are used.
    target.mAddressRecyclerView = null;
    target.mIvCancel = null;
    target.mSearchEt = null;
    target.mSelectCityView = null;
    target.mTvCity = null;
    target.mRlCityArea = null;
  }
}
