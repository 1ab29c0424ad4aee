/*
 * Connects OrderStatusView's fields to the views of its inflated layout through ButterKnife. bind
 * looks up each id on the source and casts to the field's type where the field is narrower than
 * View. unbind clears the same 22 fields, so the target no longer holds its views.
 */
package me.ele.shopcenter.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

/**
 * The type parameter lets this binder serve OrderStatusView or any subclass, since it writes only
 * fields that OrderStatusView declares with package access.
 */
public class OrderStatusView$$ViewBinder<T extends me.ele.shopcenter.activity.order.OrderStatusView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Fields typed as plain View, like this one and the section containers, need no castView call.
    target.indicator = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    // castView casts the found view to the field's declared type, here a TextView, and reports the
    // id and field name if the cast fails.
    target.orderStatusTag = finder.castView(finder.findRequiredView(source, R.id.order_status_tag, "field 'orderStatusTag'"), R.id.order_status_tag, "field 'orderStatusTag'");
    target.orderStatusTip = finder.castView(finder.findRequiredView(source, R.id.order_status_tip, "field 'orderStatusTip'"), R.id.order_status_tip, "field 'orderStatusTip'");
    target.riderPhoto = finder.castView(finder.findRequiredView(source, R.id.rider_photo, "field 'riderPhoto'"), R.id.rider_photo, "field 'riderPhoto'");
    target.riderName = finder.castView(finder.findRequiredView(source, R.id.rider_name, "field 'riderName'"), R.id.rider_name, "field 'riderName'");
    target.riderType = finder.castView(finder.findRequiredView(source, R.id.rider_type, "field 'riderType'"), R.id.rider_type, "field 'riderType'");
    // riderSection is read from id order_rider_info, the one field whose name differs from its id.
    target.riderSection = finder.findRequiredView(source, R.id.order_rider_info, "field 'riderSection'");
    target.cancelOrder = finder.castView(finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder'"), R.id.cancel_order, "field 'cancelOrder'");
    target.orderFeeSection = finder.findRequiredView(source, R.id.order_fee_section, "field 'orderFeeSection'");
    target.orderFee = finder.castView(finder.findRequiredView(source, R.id.order_fee, "field 'orderFee'"), R.id.order_fee, "field 'orderFee'");
    target.complainRider = finder.castView(finder.findRequiredView(source, R.id.complain_rider, "field 'complainRider'"), R.id.complain_rider, "field 'complainRider'");
    target.callRider = finder.castView(finder.findRequiredView(source, R.id.call_rider, "field 'callRider'"), R.id.call_rider, "field 'callRider'");
    target.oneMore = finder.castView(finder.findRequiredView(source, R.id.one_more, "field 'oneMore'"), R.id.one_more, "field 'oneMore'");
    target.orderSourceType = finder.castView(finder.findRequiredView(source, R.id.order_source_type, "field 'orderSourceType'"), R.id.order_source_type, "field 'orderSourceType'");
    target.orderSourceNum = finder.castView(finder.findRequiredView(source, R.id.order_source_num, "field 'orderSourceNum'"), R.id.order_source_num, "field 'orderSourceNum'");
    target.pickUpCodeSection = finder.findRequiredView(source, R.id.pick_up_code_section, "field 'pickUpCodeSection'");
    target.pickUpCode = finder.castView(finder.findRequiredView(source, R.id.pick_up_code, "field 'pickUpCode'"), R.id.pick_up_code, "field 'pickUpCode'");
    target.questionMark = finder.castView(finder.findRequiredView(source, R.id.question_mark, "field 'questionMark'"), R.id.question_mark, "field 'questionMark'");
    target.pickUpCodePopSection = finder.findRequiredView(source, R.id.pick_up_code_pop_section, "field 'pickUpCodePopSection'");
    target.codePopClose = finder.castView(finder.findRequiredView(source, R.id.code_pop_close, "field 'codePopClose'"), R.id.code_pop_close, "field 'codePopClose'");
    target.pickUpPhotoSection = finder.findRequiredView(source, R.id.pick_up_photo_section, "field 'pickUpPhotoSection'");
    target.pickUpPhoto = finder.castView(finder.findRequiredView(source, R.id.pick_up_photo, "field 'pickUpPhoto'"), R.id.pick_up_photo, "field 'pickUpPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.indicator = null;
    target.orderStatusTag = null;
    target.orderStatusTip = null;
    target.riderPhoto = null;
    target.riderName = null;
    target.riderType = null;
    target.riderSection = null;
    target.cancelOrder = null;
    target.orderFeeSection = null;
    target.orderFee = null;
    target.complainRider = null;
    target.callRider = null;
    target.oneMore = null;
    target.orderSourceType = null;
    target.orderSourceNum = null;
    target.pickUpCodeSection = null;
    target.pickUpCode = null;
    target.questionMark = null;
    target.pickUpCodePopSection = null;
    target.codePopClose = null;
    target.pickUpPhotoSection = null;
    target.pickUpPhoto = null;
  }
}
