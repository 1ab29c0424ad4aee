/*
 * Binds the views of one row held by WaitTakeFragment.ItemHolder. This row adds fields named for
 * the courier's name and contact, a take code and a cancel control. bind looks up every child of
 * source by resource id and stores it, cast to the field's type, on the holder. unbind puts each
 * of those fields back to null, so bind must run before the holder reads them.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class WaitTakeFragment$ItemHolder$$ViewBinder<T extends WaitTakeFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvFlagSource = finder.castView((View) finder.findRequiredView(source, R.id.tv_flag_source, "field 'tvFlagSource'"), R.id.tv_flag_source, "field 'tvFlagSource'");
    target.tvYesterday = finder.castView((View) finder.findRequiredView(source, R.id.tv_flag_yesterday, "field 'tvYesterday'"), R.id.tv_flag_yesterday, "field 'tvYesterday'");
    target.tvSerialNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_serial_number, "field 'tvSerialNumber'"), R.id.tv_serial_number, "field 'tvSerialNumber'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvWaitingTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_waiting_time, "field 'tvWaitingTime'"), R.id.tv_waiting_time, "field 'tvWaitingTime'");
    target.tvPredictTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_predict_time, "field 'tvPredictTime'"), R.id.tv_predict_time, "field 'tvPredictTime'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvDistance = finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.tvRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    target.tvTipNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_notice, "field 'tvTipNotice'"), R.id.tv_tip_notice, "field 'tvTipNotice'");
    target.tvCancelDelivery = finder.castView((View) finder.findRequiredView(source, R.id.tv_cancel_delivery, "field 'tvCancelDelivery'"), R.id.tv_cancel_delivery, "field 'tvCancelDelivery'");
    target.pbCancelPending = finder.castView((View) finder.findRequiredView(source, R.id.pb_cancel_pending, "field 'pbCancelPending'"), R.id.pb_cancel_pending, "field 'pbCancelPending'");
    target.rlCancelOrder = finder.castView((View) finder.findRequiredView(source, R.id.rl_cancel_order, "field 'rlCancelOrder'"), R.id.rl_cancel_order, "field 'rlCancelOrder'");
    // tvContactHorseman and tvHorsemanName are required too. A row layout without either id makes
    // bind throw rather than leave the field null.
    target.tvContactHorseman = finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_horseman, "field 'tvContactHorseman'"), R.id.tv_contact_horseman, "field 'tvContactHorseman'");
    target.tvHorsemanName = finder.castView((View) finder.findRequiredView(source, R.id.tv_horseman_name, "field 'tvHorsemanName'"), R.id.tv_horseman_name, "field 'tvHorsemanName'");
    target.tvTakeCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_take_code, "field 'tvTakeCode'"), R.id.tv_take_code, "field 'tvTakeCode'");
    // vContent is read from ll_content and stored as a plain View with no castView step, so its
    // type is not checked here.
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
    target.tvTipNotice = null;
    target.tvCancelDelivery = null;
    target.pbCancelPending = null;
    target.rlCancelOrder = null;
    target.tvContactHorseman = null;
    target.tvHorsemanName = null;
    target.tvTakeCode = null;
    target.vContent = null;
  }
}
