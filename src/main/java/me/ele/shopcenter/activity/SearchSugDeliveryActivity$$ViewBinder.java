/*
 * Binds the delivery address search screen's seven view fields to views in its layout, and clears
 * them again. bind looks up each id with findRequiredView, which fails naming the quoted field if
 * the view is missing, then casts it to the field's type. unbind sets the same fields back to
 * null.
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

/**
 * T is bounded by the screen class so subclasses reuse this binder; the target fields must not be
 * private, because they are assigned directly.
 */
public class SearchSugDeliveryActivity$$ViewBinder<T extends SearchSugDeliveryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the finder searches. Each lookup is independent, so the order of these
   * assignments does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mAddressRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recylerview_address, "field 'mAddressRecyclerView'"), R.id.recylerview_address, "field 'mAddressRecyclerView'");
    target.mSearchEt = (SearchAddressView) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'"), R.id.et_search, "field 'mSearchEt'");
    target.mIvCancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivCancel, "field 'mIvCancel'"), R.id.ivCancel, "field 'mIvCancel'");
    target.mTvCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCity, "field 'mTvCity'"), R.id.tvCity, "field 'mTvCity'");
    target.mSelectCityView = (PTSelectCityView) finder.castView((View) finder.findRequiredView(source, R.id.selectCityView, "field 'mSelectCityView'"), R.id.selectCityView, "field 'mSelectCityView'");
    target.mRlCityArea = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlCityArea, "field 'mRlCityArea'"), R.id.rlCityArea, "field 'mRlCityArea'");
    target.mRlNotLogin = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rLogin, "field 'mRlNotLogin'"), R.id.rLogin, "field 'mRlNotLogin'");
  }

  /**
   * This clears exactly the fields that bind sets, so a field added to bind also needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.mAddressRecyclerView = null;
    target.mSearchEt = null;
    target.mIvCancel = null;
    target.mTvCity = null;
    target.mSelectCityView = null;
    target.mRlCityArea = null;
    target.mRlNotLogin = null;
  }
}
