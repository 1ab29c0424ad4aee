/*
 * Attaches InfoViewHolder's nineteen fields to their views by id and clears them again;
 * ButterKnife.bind on an InfoViewHolder runs bind, and unbind drops the references. The fetch
 * code, order source, rider phone, merchant remark and dispatcher phone rows each bind a title, a
 * value and a divider line, so the holder can show or hide each row as a group.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class InfoViewHolder$$ViewBinder<T extends InfoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a layout missing any of these ids fails at bind time with a
        // message naming the field, and castView converts the view to the field's TextView type.
        view = finder.findRequiredView(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
        target.tvConsigneePhone = finder.castView(view, R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
        view = finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
        target.tvConsigneeAddress = finder.castView(view, R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
        view = finder.findRequiredView(source, R.id.tv_delivery_distance, "field 'tvDeliveryDistance'");
        target.tvDeliveryDistance = finder.castView(view, R.id.tv_delivery_distance, "field 'tvDeliveryDistance'");
        view = finder.findRequiredView(source, R.id.tv_fetch_code_title, "field 'tvFetchCodeTitle'");
        target.tvFetchCodeTitle = finder.castView(view, R.id.tv_fetch_code_title, "field 'tvFetchCodeTitle'");
        view = finder.findRequiredView(source, R.id.tv_fetch_code, "field 'tvFetchCode'");
        target.tvFetchCode = finder.castView(view, R.id.tv_fetch_code, "field 'tvFetchCode'");
        view = finder.findRequiredView(source, R.id.v_fetch_code_line, "field 'vFetchCodeLine'");
        // Divider fields are declared as plain View, so the found view is assigned directly
        // without castView.
        target.vFetchCodeLine = view;
        view = finder.findRequiredView(source, R.id.tv_order_source_title, "field 'tvOrderSourceTitle'");
        target.tvOrderSourceTitle = finder.castView(view, R.id.tv_order_source_title, "field 'tvOrderSourceTitle'");
        view = finder.findRequiredView(source, R.id.tv_order_source, "field 'tvOrderSource'");
        target.tvOrderSource = finder.castView(view, R.id.tv_order_source, "field 'tvOrderSource'");
        view = finder.findRequiredView(source, R.id.v_order_source_line, "field 'vOrderSourceLine'");
        target.vOrderSourceLine = view;
        view = finder.findRequiredView(source, R.id.tv_rider_phone_title, "field 'tvRiderPhoneTitle'");
        target.tvRiderPhoneTitle = finder.castView(view, R.id.tv_rider_phone_title, "field 'tvRiderPhoneTitle'");
        view = finder.findRequiredView(source, R.id.tv_rider_phone, "field 'tvRiderPhone'");
        target.tvRiderPhone = finder.castView(view, R.id.tv_rider_phone, "field 'tvRiderPhone'");
        view = finder.findRequiredView(source, R.id.v_rider_phone_line, "field 'vRiderPhoneLine'");
        target.vRiderPhoneLine = view;
        view = finder.findRequiredView(source, R.id.tv_merchant_remark_title, "field 'tvMerchantRemarkTitle'");
        target.tvMerchantRemarkTitle = finder.castView(view, R.id.tv_merchant_remark_title, "field 'tvMerchantRemarkTitle'");
        view = finder.findRequiredView(source, R.id.tv_merchant_remark, "field 'tvMerchantRemark'");
        target.tvMerchantRemark = finder.castView(view, R.id.tv_merchant_remark, "field 'tvMerchantRemark'");
        view = finder.findRequiredView(source, R.id.v_merchant_remark_line, "field 'vMerchantRemarkLine'");
        target.vMerchantRemarkLine = view;
        // The field tvOrderId is bound to the view with id tv_order_num; the description string
        // names the field, not the id.
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderId'");
        target.tvOrderId = finder.castView(view, R.id.tv_order_num, "field 'tvOrderId'");
        view = finder.findRequiredView(source, R.id.v_dispatcher_phone_line, "field 'vDispatcherPhoneLine'");
        target.vDispatcherPhoneLine = view;
        view = finder.findRequiredView(source, R.id.tv_dispatcher_phone_title, "field 'tvDispatcherPhoneTitle'");
        target.tvDispatcherPhoneTitle = finder.castView(view, R.id.tv_dispatcher_phone_title, "field 'tvDispatcherPhoneTitle'");
        view = finder.findRequiredView(source, R.id.tv_dispatcher_phone, "field 'tvDispatcherPhone'");
        target.tvDispatcherPhone = finder.castView(view, R.id.tv_dispatcher_phone, "field 'tvDispatcherPhone'");
    }

    /**
     * Clears every field so the holder no longer references the layout's views; bind has to run
     * again before bindOrder is called.
     */
    @Override public void unbind(T target) {
        target.tvConsigneePhone = null;
        target.tvConsigneeAddress = null;
        target.tvDeliveryDistance = null;
        target.tvFetchCodeTitle = null;
        target.tvFetchCode = null;
        target.vFetchCodeLine = null;
        target.tvOrderSourceTitle = null;
        target.tvOrderSource = null;
        target.vOrderSourceLine = null;
        target.tvRiderPhoneTitle = null;
        target.tvRiderPhone = null;
        target.vRiderPhoneLine = null;
        target.tvMerchantRemarkTitle = null;
        target.tvMerchantRemark = null;
        target.vMerchantRemarkLine = null;
        target.tvOrderId = null;
        target.vDispatcherPhoneLine = null;
        target.tvDispatcherPhoneTitle = null;
        target.tvDispatcherPhone = null;
    }
}
