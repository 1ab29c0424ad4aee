/*
 * Wires SendAddressDetailActivity's view fields and click handlers to its inflated layout. bind
 * looks up twelve views by resource id and stores each on the target, cast to the field's type. It
 * also attaches debounced click listeners to three of them, which call saveAddress, chooseCity and
 * choosePoi. unbind clears the same twelve fields. Every lookup is required, so bind only works
 * once the layout holding all these ids is in place.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class SendAddressDetailActivity$$ViewBinder<T extends SendAddressDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so a
   * layout missing any of these views breaks at bind time rather than leaving a null field to
   * crash later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_send_address_save, "field 'mBtSendAddressSave' and method 'saveAddress'");
    target.mBtSendAddressSave = finder.castView(view, R.id.bt_send_address_save, "field 'mBtSendAddressSave'");
    // The debouncing listener ignores further clicks until a runnable posted to the view
    // re-enables it, so a burst of taps within one frame calls saveAddress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.saveAddress();
      }
    });
    // The city row is both a stored field and a click target; initTitleView may later call
    // setClickable(false) on it, which keeps this listener from firing.
    view = finder.findRequiredView(source, R.id.ll_address_detail_city, "field 'mLlAddressDetailCity' and method 'chooseCity'");
    target.mLlAddressDetailCity = finder.castView(view, R.id.ll_address_detail_city, "field 'mLlAddressDetailCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseCity();
      }
    });
    // The following lookups only fill fields and attach no listener; the touch behaviour of the
    // three shop text fields is set up by the activity itself.
    view = finder.findRequiredView(source, R.id.title_addressdetail_shopname, "field 'mTitleAddressdetailShopName'");
    target.mTitleAddressdetailShopName = finder.castView(view, R.id.title_addressdetail_shopname, "field 'mTitleAddressdetailShopName'");
    view = finder.findRequiredView(source, R.id.title_addressdetail_shopphone, "field 'mTitleAddressdetailShopPhone'");
    target.mTitleAddressdetailShopPhone = finder.castView(view, R.id.title_addressdetail_shopphone, "field 'mTitleAddressdetailShopPhone'");
    view = finder.findRequiredView(source, R.id.title_addressdetail_shopaddress, "field 'mTitleAddressdetailShopAddress'");
    target.mTitleAddressdetailShopAddress = finder.castView(view, R.id.title_addressdetail_shopaddress, "field 'mTitleAddressdetailShopAddress'");
    view = finder.findRequiredView(source, R.id.tv_addressdetail_city, "field 'mTvAddressdetailCity'");
    target.mTvAddressdetailCity = finder.castView(view, R.id.tv_addressdetail_city, "field 'mTvAddressdetailCity'");
    view = finder.findRequiredView(source, R.id.tv_addressdetail_poiname, "field 'mTvAddressdetailPoiname'");
    target.mTvAddressdetailPoiname = finder.castView(view, R.id.tv_addressdetail_poiname, "field 'mTvAddressdetailPoiname'");
    view = finder.findRequiredView(source, R.id.tv_addressdetail_float, "field 'mTvAddressdetailFloat'");
    target.mTvAddressdetailFloat = finder.castView(view, R.id.tv_addressdetail_float, "field 'mTvAddressdetailFloat'");
    // The POI row, not the poi name text view bound above, is the target that calls choosePoi.
    view = finder.findRequiredView(source, R.id.ll_addressdetail_poi, "field 'mLlAddressdetailPoi' and method 'choosePoi'");
    target.mLlAddressdetailPoi = finder.castView(view, R.id.ll_addressdetail_poi, "field 'mLlAddressdetailPoi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.choosePoi();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addressdetail_city_title, "field 'mTvAddressdetailCityTitle'");
    target.mTvAddressdetailCityTitle = finder.castView(view, R.id.tv_addressdetail_city_title, "field 'mTvAddressdetailCityTitle'");
    view = finder.findRequiredView(source, R.id.iv_addressdetail_poi_arrow, "field 'mIvAddressdetailPoiArrow'");
    target.mIvAddressdetailPoiArrow = finder.castView(view, R.id.iv_addressdetail_poi_arrow, "field 'mIvAddressdetailPoiArrow'");
    view = finder.findRequiredView(source, R.id.iv_addressdetail_city_arrow, "field 'mIvAddressdetailCityArrow'");
    target.mIvAddressdetailCityArrow = finder.castView(view, R.id.iv_addressdetail_city_arrow, "field 'mIvAddressdetailCityArrow'");
  }

  /**
   * Nulls exactly the twelve fields bind set, so the target no longer references its views; the
   * click listeners remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mBtSendAddressSave = null;
    target.mLlAddressDetailCity = null;
    target.mTitleAddressdetailShopName = null;
    target.mTitleAddressdetailShopPhone = null;
    target.mTitleAddressdetailShopAddress = null;
    target.mTvAddressdetailCity = null;
    target.mTvAddressdetailPoiname = null;
    target.mTvAddressdetailFloat = null;
    target.mLlAddressdetailPoi = null;
    target.mTvAddressdetailCityTitle = null;
    target.mIvAddressdetailPoiArrow = null;
    target.mIvAddressdetailCityArrow = null;
  }
}
