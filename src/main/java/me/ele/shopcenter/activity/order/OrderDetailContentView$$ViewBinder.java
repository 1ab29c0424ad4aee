/*
 * Connects OrderDetailContentView's annotated fields to the views in its inflated layout and
 * clears them again. bind looks up each required id on the source, casts it to the field's type,
 * and assigns it; unbind sets the same eighteen fields back to null. OrderDetailContentView calls
 * ButterKnife.bind in its constructor and on attach and ButterKnife.unbind on detach, so the
 * fields are only non-null between a bind and the next unbind.
 */
package me.ele.shopcenter.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

/**
 * The type parameter lets one binder also serve subclasses of OrderDetailContentView.
 */
public class OrderDetailContentView$$ViewBinder<T extends OrderDetailContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.order_status_view, "field 'orderStatusView'");
    // castView checks the view against the field's declared type and reports the id and field name
    // if it does not match.
    target.orderStatusView = finder.castView(view, R.id.order_status_view, "field 'orderStatusView'");
    view = finder.findRequiredView(source, R.id.send_address, "field 'sendAddress'");
    target.sendAddress = finder.castView(view, R.id.send_address, "field 'sendAddress'");
    view = finder.findRequiredView(source, R.id.send_name, "field 'sendName'");
    target.sendName = finder.castView(view, R.id.send_name, "field 'sendName'");
    view = finder.findRequiredView(source, R.id.receive_address, "field 'receiveAddress'");
    target.receiveAddress = finder.castView(view, R.id.receive_address, "field 'receiveAddress'");
    view = finder.findRequiredView(source, R.id.receive_name, "field 'receiveName'");
    target.receiveName = finder.castView(view, R.id.receive_name, "field 'receiveName'");
    view = finder.findRequiredView(source, R.id.pay_click_delegate, "field 'payClickDelegate'");
    // This field and payDetailSection are plain View fields, so no cast is needed.
    target.payClickDelegate = view;
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.pay_total, "field 'payTotal'");
    target.payTotal = finder.castView(view, R.id.pay_total, "field 'payTotal'");
    view = finder.findRequiredView(source, R.id.pay_distance, "field 'payDistance'");
    target.payDistance = finder.castView(view, R.id.pay_distance, "field 'payDistance'");
    view = finder.findRequiredView(source, R.id.pay_detail_section, "field 'payDetailSection'");
    target.payDetailSection = view;
    view = finder.findRequiredView(source, R.id.pay_detail_list, "field 'payDetailList'");
    target.payDetailList = finder.castView(view, R.id.pay_detail_list, "field 'payDetailList'");
    view = finder.findRequiredView(source, R.id.order_id_copy, "field 'orderIdCopy'");
    target.orderIdCopy = finder.castView(view, R.id.order_id_copy, "field 'orderIdCopy'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.place_order_time, "field 'placeOrderTime'");
    target.placeOrderTime = finder.castView(view, R.id.place_order_time, "field 'placeOrderTime'");
    view = finder.findRequiredView(source, R.id.wish_deliver_time, "field 'wishDeliverTime'");
    target.wishDeliverTime = finder.castView(view, R.id.wish_deliver_time, "field 'wishDeliverTime'");
    view = finder.findRequiredView(source, R.id.deliver_type, "field 'deliverType'");
    target.deliverType = finder.castView(view, R.id.deliver_type, "field 'deliverType'");
    view = finder.findRequiredView(source, R.id.deliver_info, "field 'deliverInfo'");
    target.deliverInfo = finder.castView(view, R.id.deliver_info, "field 'deliverInfo'");
    view = finder.findRequiredView(source, R.id.extra_info, "field 'extraInfo'");
    target.extraInfo = finder.castView(view, R.id.extra_info, "field 'extraInfo'");
  }

  /**
   * Clears exactly the fields that bind sets; any new binding needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.orderStatusView = null;
    target.sendAddress = null;
    target.sendName = null;
    target.receiveAddress = null;
    target.receiveName = null;
    target.payClickDelegate = null;
    target.payType = null;
    target.payTotal = null;
    target.payDistance = null;
    target.payDetailSection = null;
    target.payDetailList = null;
    target.orderIdCopy = null;
    target.orderId = null;
    target.placeOrderTime = null;
    target.wishDeliverTime = null;
    target.deliverType = null;
    target.deliverInfo = null;
    target.extraInfo = null;
  }
}
