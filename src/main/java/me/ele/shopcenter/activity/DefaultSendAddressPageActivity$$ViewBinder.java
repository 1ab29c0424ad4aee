/*
 * Binds the activity's annotated view fields to views in its layout and sends clicks on three of
 * them to the activity's handlers. bind looks up each view by resource id, stops with an error if
 * a required view is missing, and casts it to the field's type. For the save button, the city row
 * and the location row it also attaches a listener that calls saveAddress, chooseCity or
 * choosePoi. unbind clears all twelve fields that bind set, so it belongs after bind, once the
 * views are no longer needed.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class DefaultSendAddressPageActivity$$ViewBinder<T extends DefaultSendAddressPageActivity> implements ButterKnife.ViewBinder<T> {
  
  /**
   * Each lookup carries a string naming the field and any handler, so a missing view or a wrong
   * type fails with a message pointing at that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view reference serves both the field and its listener, so each listener is
    // attached before the next lookup reassigns view.
    view = finder.findRequiredView(source, R.id.bt_send_address_save, "field 'mBtSendAddressSave' and method 'saveAddress'");
    target.mBtSendAddressSave = finder.castView(view, R.id.bt_send_address_save, "field 'mBtSendAddressSave'");
    // DebouncingOnClickListener ignores clicks that arrive too quickly after one it has just
    // handled, so a fast double tap on save calls saveAddress only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.saveAddress();
      }
      });
    // The city row is both a field and the trigger for chooseCity.
    view = finder.findRequiredView(source, R.id.ll_address_detail_city, "field 'mLlAddressDetailCity' and method 'chooseCity'");
    target.mLlAddressDetailCity = finder.castView(view, R.id.ll_address_detail_city, "field 'mLlAddressDetailCity'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.chooseCity();
      }
      });
    // These six views are bound as fields only, with no listener; the activity reads and writes
    // their text.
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
    // The location row opens the location picker through choosePoi.
    view = finder.findRequiredView(source, R.id.ll_addressdetail_poi, "field 'mLlAddressdetailPoi' and method 'choosePoi'");
    target.mLlAddressdetailPoi = finder.castView(view, R.id.ll_addressdetail_poi, "field 'mLlAddressdetailPoi'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.choosePoi();
      }
      });
    // These three views are bound the same way; the city title view is the label that showCityName
    // changes once a city is shown.
    view = finder.findRequiredView(source, R.id.tv_addressdetail_city_title, "field 'mTvAddressdetailCityTitle'");
    target.mTvAddressdetailCityTitle = finder.castView(view, R.id.tv_addressdetail_city_title, "field 'mTvAddressdetailCityTitle'");
    view = finder.findRequiredView(source, R.id.iv_addressdetail_poi_arrow, "field 'mIvAddressdetailPoiArrow'");
    target.mIvAddressdetailPoiArrow = finder.castView(view, R.id.iv_addressdetail_poi_arrow, "field 'mIvAddressdetailPoiArrow'");
    view = finder.findRequiredView(source, R.id.iv_addressdetail_city_arrow, "field 'mIvAddressdetailCityArrow'");
    target.mIvAddressdetailCityArrow = finder.castView(view, R.id.iv_addressdetail_city_arrow, "field 'mIvAddressdetailCityArrow'");
  }

  /**
   * Nulls exactly the fields bind set; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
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
