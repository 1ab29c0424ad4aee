/*
 * Connects the six view fields of a RecipientInfoViewHolder to views found by id in the given
 * source, and clears them again on unbind. Each id is looked up as a required view, so a layout
 * missing any of these ids fails during bind, with the quoted field name in the error. castView
 * then converts each view to the field's declared type.
 */
package me.ele.shopcenter.ui.ordercreate.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class RecipientInfoViewHolder$$ViewBinder<T extends RecipientInfoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.llRecipientInfo = finder.castView((View) finder.findRequiredView(source, R.id.ll_recipient_info, "field 'llRecipientInfo'"), R.id.ll_recipient_info, "field 'llRecipientInfo'");
        target.tvShopAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'"), R.id.tv_shop_address, "field 'tvShopAddress'");
        target.etPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.llPoiAddressContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_poi_address_container, "field 'llPoiAddressContainer'"), R.id.ll_poi_address_container, "field 'llPoiAddressContainer'");
        target.tvPoiAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_poi_address, "field 'tvPoiAddress'"), R.id.tv_poi_address, "field 'tvPoiAddress'");
        target.etExtraAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_extra_address, "field 'etExtraAddress'"), R.id.et_extra_address, "field 'etExtraAddress'");
    }

    /**
     * Sets the same six fields back to null so the holder stops referencing the views. It should
     * match bind field for field.
     */
    @Override public void unbind(T target) {
        target.llRecipientInfo = null;
        target.tvShopAddress = null;
        target.etPhone = null;
        target.llPoiAddressContainer = null;
        target.tvPoiAddress = null;
        target.etExtraAddress = null;
    }
}
