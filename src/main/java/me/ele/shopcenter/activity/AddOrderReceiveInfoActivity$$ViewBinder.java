/*
 * Wires the activity's view fields to the views in a given source by resource id, and drops them
 * again on unbind. bind looks up each required view, then casts it to the type of the field it
 * fills; the two fields typed as plain View take the lookup result directly. unbind nulls the same
 * twelve fields that bind sets. bind has to run once the layout is in place, because every lookup
 * is required.
 */
package me.ele.shopcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class AddOrderReceiveInfoActivity$$ViewBinder<T extends AddOrderReceiveInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes ButterKnife throw when an id is absent from source, and the quoted
   * field name goes into that error, so a layout missing any of these twelve ids fails here rather
   * than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qde_tel, "field 'mTelView'");
    target.mTelView = finder.castView(view, R.id.qde_tel, "field 'mTelView'");
    view = finder.findRequiredView(source, R.id.ll_sug_list_view, "field 'mHistorySugListView'");
    target.mHistorySugListView = finder.castView(view, R.id.ll_sug_list_view, "field 'mHistorySugListView'");
    view = finder.findRequiredView(source, R.id.receive_address_order_source_layout, "field 'mReceiveAddressOrderSourceLayout'");
    target.mReceiveAddressOrderSourceLayout = finder.castView(view, R.id.receive_address_order_source_layout, "field 'mReceiveAddressOrderSourceLayout'");
    view = finder.findRequiredView(source, R.id.tv_tel_suffix, "field 'mTelSuffixView'");
    target.mTelSuffixView = finder.castView(view, R.id.tv_tel_suffix, "field 'mTelSuffixView'");
    view = finder.findRequiredView(source, R.id.qde_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.qde_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.homepage_receiver_address_select_layout, "field 'mAddressSelectView'");
    // The field is declared as View, so the found view is stored as is, with no castView step.
    target.mAddressSelectView = view;
    view = finder.findRequiredView(source, R.id.et_address, "field 'mAddressView'");
    target.mAddressView = finder.castView(view, R.id.et_address, "field 'mAddressView'");
    view = finder.findRequiredView(source, R.id.et_address_detail, "field 'mAddressDetail'");
    target.mAddressDetail = finder.castView(view, R.id.et_address_detail, "field 'mAddressDetail'");
    view = finder.findRequiredView(source, R.id.bt_save, "field 'mBtnSave'");
    target.mBtnSave = finder.castView(view, R.id.bt_save, "field 'mBtnSave'");
    view = finder.findRequiredView(source, R.id.tv_goods_order_number_id, "field 'mGoodsOrderNumberIdText'");
    target.mGoodsOrderNumberIdText = finder.castView(view, R.id.tv_goods_order_number_id, "field 'mGoodsOrderNumberIdText'");
    view = finder.findRequiredView(source, R.id.receive_address_order_source_name_text, "field 'mReceiveAddressOrderSourceNameText'");
    target.mReceiveAddressOrderSourceNameText = finder.castView(view, R.id.receive_address_order_source_name_text, "field 'mReceiveAddressOrderSourceNameText'");
    view = finder.findRequiredView(source, R.id.receive_address_order_source_divider, "field 'mReceiveAddressOrderSourceDivider'");
    // Like mAddressSelectView, this field is a plain View and is assigned uncast.
    target.mReceiveAddressOrderSourceDivider = view;
  }

  /**
   * Nulls every field bind assigned, so the target keeps no references to the views; the activity
   * must not use these fields after this call.
   */
  @Override public void unbind(T target) {
    target.mTelView = null;
    target.mHistorySugListView = null;
    target.mReceiveAddressOrderSourceLayout = null;
    target.mTelSuffixView = null;
    target.mName = null;
    target.mAddressSelectView = null;
    target.mAddressView = null;
    target.mAddressDetail = null;
    target.mBtnSave = null;
    target.mGoodsOrderNumberIdText = null;
    target.mReceiveAddressOrderSourceNameText = null;
    target.mReceiveAddressOrderSourceDivider = null;
  }
}
