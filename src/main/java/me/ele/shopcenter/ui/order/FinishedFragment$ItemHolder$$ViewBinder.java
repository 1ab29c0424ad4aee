/*
 * Binds each view field of a finished-order item holder to the child view with the matching id
 * inside source, and sets all of them back to null in unbind. bind must run before any holder
 * field is read, and unbind clears exactly the thirteen fields that bind sets. Each lookup carries
 * a text naming its field, so a failed lookup reports which field it was meant for.
 */
package me.ele.shopcenter.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

// 代码生成工具ButterKnife生成的findViewById的代码
public class FinishedFragment$ItemHolder$$ViewBinder<T extends FinishedFragment.ItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids fails the whole
   * bind instead of leaving that field null. castView then checks the found view against the
   * field's declared type, using the same id and field text for its error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    target.tvContactHorseman = finder.castView((View) finder.findRequiredView(source, R.id.tv_contact_horseman, "field 'tvContactHorseman'"), R.id.tv_contact_horseman, "field 'tvContactHorseman'");
    target.tvHorsemanName = finder.castView((View) finder.findRequiredView(source, R.id.tv_horseman_name, "field 'tvHorsemanName'"), R.id.tv_horseman_name, "field 'tvHorsemanName'");
    // vContent is declared as a plain View, so it is assigned straight from the lookup with no
    // castView step.
    target.vContent = (View) finder.findRequiredView(source, R.id.ll_content, "field 'vContent'");
  }

  /**
   * Dropping every reference lets the holder outlive its layout without keeping those views
   * reachable. The field list must stay in step with bind.
   */
  @Override public void unbind(T target) {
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
    target.tvContactHorseman = null;
    target.tvHorsemanName = null;
    target.vContent = null;
  }
}
