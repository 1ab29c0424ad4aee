/*
 * Binds the views of one row held by WaitReceiveFragment.ItemHolder. It covers the fields bound in
 * the other order rows, plus fields named for tips, pending progress bars, cancel controls,
 * calling and notifying. bind resolves each child of source by resource id into its holder field,
 * and unbind nulls those same fields. The fields hold views only between a bind call and the next
 * unbind.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class WaitReceiveFragment$ItemHolder$$ViewBinder<T extends WaitReceiveFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvFlagSource = finder.castView((View) finder.findRequiredView(source, R.id.tv_flag_source, "field 'tvFlagSource'"), R.id.tv_flag_source, "field 'tvFlagSource'");
    // The field name and the id differ here: tvYesterday reads tv_flag_yesterday. A missing view
    // is still reported as field 'tvYesterday'.
    target.tvYesterday = finder.castView((View) finder.findRequiredView(source, R.id.tv_flag_yesterday, "field 'tvYesterday'"), R.id.tv_flag_yesterday, "field 'tvYesterday'");
    target.tvSerialNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_serial_number, "field 'tvSerialNumber'"), R.id.tv_serial_number, "field 'tvSerialNumber'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvWaitingTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_waiting_time, "field 'tvWaitingTime'"), R.id.tv_waiting_time, "field 'tvWaitingTime'");
    target.tvPredictTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_predict_time, "field 'tvPredictTime'"), R.id.tv_predict_time, "field 'tvPredictTime'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvDistance = finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.tvRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    target.tvAddTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_add_tip, "field 'tvAddTip'"), R.id.tv_add_tip, "field 'tvAddTip'");
    // pbAddTipPending and pbCancelPending are required like every other view. Both ids must exist
    // in the row layout even when nothing is pending, or bind throws.
    target.pbAddTipPending = finder.castView((View) finder.findRequiredView(source, R.id.pb_add_tip_pending, "field 'pbAddTipPending'"), R.id.pb_add_tip_pending, "field 'pbAddTipPending'");
    target.pbCancelPending = finder.castView((View) finder.findRequiredView(source, R.id.pb_cancel_pending, "field 'pbCancelPending'"), R.id.pb_cancel_pending, "field 'pbCancelPending'");
    target.rlAddTip = finder.castView((View) finder.findRequiredView(source, R.id.rl_add_tip, "field 'rlAddTip'"), R.id.rl_add_tip, "field 'rlAddTip'");
    target.rlCancelOrder = finder.castView((View) finder.findRequiredView(source, R.id.rl_cancel_order, "field 'rlCancelOrder'"), R.id.rl_cancel_order, "field 'rlCancelOrder'");
    target.tvCancelDelivery = finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel_delivery, "field 'tvCancelDelivery'"), R.id.tv_cancel_delivery, "field 'tvCancelDelivery'");
    target.tvTipNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_notice, "field 'tvTipNotice'"), R.id.tv_tip_notice, "field 'tvTipNotice'");
    target.tvTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    // tvMinusTip and tvPlusTip read the shorter ids tv_minus and tv_plus. Renaming either id in
    // the layout means changing both arguments on its line here.
    target.tvMinusTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_minus, "field 'tvMinusTip'"), R.id.tv_minus, "field 'tvMinusTip'");
    target.tvPlusTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_plus, "field 'tvPlusTip'"), R.id.tv_plus, "field 'tvPlusTip'");
    target.tvCancelEditTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel_edit_tip, "field 'tvCancelEditTip'"), R.id.tv_cancel_edit_tip, "field 'tvCancelEditTip'");
    target.tvCall = finder.castView((View) finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'"), R.id.tv_call, "field 'tvCall'");
    target.tvTakeCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_code, "field 'tvTakeCode'"), R.id.tv_take_code, "field 'tvTakeCode'");
    target.tvNotifying = finder.castView((View) finder.findRequiredView(source, R.id.tv_notifying, "field 'tvNotifying'"), R.id.tv_notifying, "field 'tvNotifying'");
    // llTip, rlDetail and vContent take the found View without castView, so their field types must
    // accept a plain View and no type check runs. vContent comes from the id ll_content.
    target.llTip = (View) finder.findRequiredView(source, R.id.ll_tip, "field 'llTip'");
    target.rlDetail = (View) finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail'");
    target.vContent = (View) finder.findRequiredView(source, R.id.ll_content, "field 'vContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvFlagSource = null;
    target.tvYesterday = null;
    target.tvSerialNumber = null;
    target.tvPrice = null;
    target.tvWaitingTime = null;
    target.tvPredictTime = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvRemark = null;
    target.tvAddTip = null;
    target.pbAddTipPending = null;
    target.pbCancelPending = null;
    target.rlAddTip = null;
    target.rlCancelOrder = null;
    target.tvCancelDelivery = null;
    target.tvTipNotice = null;
    target.tvTip = null;
    target.tvMinusTip = null;
    target.tvPlusTip = null;
    target.tvCancelEditTip = null;
    target.tvCall = null;
    target.tvTakeCode = null;
    target.tvNotifying = null;
    target.llTip = null;
    target.rlDetail = null;
    target.vContent = null;
  }
}
