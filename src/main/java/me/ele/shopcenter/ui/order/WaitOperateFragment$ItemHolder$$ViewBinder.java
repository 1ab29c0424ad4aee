/*
 * Binds the views of one order row held by WaitOperateFragment.ItemHolder. bind finds each
 * required child of source by resource id, casts it to the type of the matching field and stores
 * it on the holder. unbind sets the same fields back to null. Between those two calls the holder's
 * fields point at the row's views.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class WaitOperateFragment$ItemHolder$$ViewBinder<T extends WaitOperateFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tvFlagSource = finder.castView((View) finder.findRequiredView(source, R.id.tv_flag_source, "field 'tvFlagSource'"), R.id.tv_flag_source, "field 'tvFlagSource'");
    target.tvYesterday = finder.castView((View) finder.findRequiredView(source, R.id.tv_flag_yesterday, "field 'tvYesterday'"), R.id.tv_flag_yesterday, "field 'tvYesterday'");
    target.tvSerialNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_serial_number, "field 'tvSerialNumber'"), R.id.tv_serial_number, "field 'tvSerialNumber'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    // ivTime is assigned the found View directly with no castView step, so no type check is made
    // for it here.
    target.ivTime = (View) finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    target.tvWaitingTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_waiting_time, "field 'tvWaitingTime'"), R.id.tv_waiting_time, "field 'tvWaitingTime'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvDistance = finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.tvRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    target.tvTipNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_notice, "field 'tvTipNotice'"), R.id.tv_tip_notice, "field 'tvTipNotice'");
    target.tvContactHorseman = finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_horseman, "field 'tvContactHorseman'"), R.id.tv_contact_horseman, "field 'tvContactHorseman'");
    target.tvException = finder.castView((View) finder.findRequiredView(source, R.id.tv_exception, "field 'tvException'"), R.id.tv_exception, "field 'tvException'");
    target.tvReCall = finder.castView((View) finder.findRequiredView(source, R.id.tv_recall, "field 'tvReCall'"), R.id.tv_recall, "field 'tvReCall'");
    target.vContent = (View) finder.findRequiredView(source, R.id.ll_content, "field 'vContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvFlagSource = null;
    target.tvYesterday = null;
    target.tvSerialNumber = null;
    target.tvPrice = null;
    target.ivTime = null;
    target.tvWaitingTime = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvRemark = null;
    target.tvTipNotice = null;
    target.tvContactHorseman = null;
    target.tvException = null;
    target.tvReCall = null;
    target.vContent = null;
  }
}
