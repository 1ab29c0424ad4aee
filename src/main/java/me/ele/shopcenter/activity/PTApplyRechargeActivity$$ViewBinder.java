/*
 * Binds the recharge screen's twelve view fields to the views with matching ids, and clears them
 * again. bind looks up each id on the source and casts the view into the target's public field.
 * unbind nulls the same fields so the activity stops holding views. Both methods list the same
 * fields, so a field added to one must also be added to the other.
 */
package me.ele.shopcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.view.nestlistview.NestFullListView;

public class PTApplyRechargeActivity$$ViewBinder<T extends PTApplyRechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which reports a missing view using the quoted
   * field description. castView then converts the view to the field's declared type: TextView,
   * Button, CheckBox, FlexboxLayout or NestFullListView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_balance_message, "field 'mTvBalanceMessage'");
    target.mTvBalanceMessage = finder.castView(view, R.id.tv_balance_message, "field 'mTvBalanceMessage'");
    view = finder.findRequiredView(source, R.id.tv_balance_detail, "field 'mTvBalanceDetail'");
    target.mTvBalanceDetail = finder.castView(view, R.id.tv_balance_detail, "field 'mTvBalanceDetail'");
    view = finder.findRequiredView(source, R.id.tv_charge_tips, "field 'mTvChargeTips'");
    target.mTvChargeTips = finder.castView(view, R.id.tv_charge_tips, "field 'mTvChargeTips'");
    view = finder.findRequiredView(source, R.id.tv_charge_tips_2, "field 'mTvChargeTips2'");
    target.mTvChargeTips2 = finder.castView(view, R.id.tv_charge_tips_2, "field 'mTvChargeTips2'");
    // This flex container starts empty; the activity adds the amount tiles and invisible padding
    // tiles to it at runtime.
    view = finder.findRequiredView(source, R.id.charge_coupon_parent_layout, "field 'mChargeCouponParentLayout'");
    target.mChargeCouponParentLayout = finder.castView(view, R.id.charge_coupon_parent_layout, "field 'mChargeCouponParentLayout'");
    // The nested list that shows the bonus coupons of the selected amount.
    view = finder.findRequiredView(source, R.id.lv_coupon_list, "field 'mCouponListView'");
    target.mCouponListView = finder.castView(view, R.id.lv_coupon_list, "field 'mCouponListView'");
    view = finder.findRequiredView(source, R.id.charge_coupon_info_textview, "field 'mChargeCouponInfoTextView'");
    target.mChargeCouponInfoTextView = finder.castView(view, R.id.charge_coupon_info_textview, "field 'mChargeCouponInfoTextView'");
    view = finder.findRequiredView(source, R.id.charge_coupon_info_textview_other, "field 'mChargeOtherCouponInfoTextView'");
    target.mChargeOtherCouponInfoTextView = finder.castView(view, R.id.charge_coupon_info_textview_other, "field 'mChargeOtherCouponInfoTextView'");
    view = finder.findRequiredView(source, R.id.btn_apply_recharge, "field 'mBtnApplyRecharge'");
    target.mBtnApplyRecharge = finder.castView(view, R.id.btn_apply_recharge, "field 'mBtnApplyRecharge'");
    view = finder.findRequiredView(source, R.id.tv_protocal, "field 'mTvProtocal'");
    target.mTvProtocal = finder.castView(view, R.id.tv_protocal, "field 'mTvProtocal'");
    view = finder.findRequiredView(source, R.id.cb_protocal, "field 'mCheckProtocol'");
    target.mCheckProtocol = finder.castView(view, R.id.cb_protocal, "field 'mCheckProtocol'");
  }

  /**
   * Clears every field that bind set, so views of a torn-down layout are no longer reachable
   * through the target.
   */
  @Override
  public void unbind(T target) {
    target.mTvBalance = null;
    target.mTvBalanceMessage = null;
    target.mTvBalanceDetail = null;
    target.mTvChargeTips = null;
    target.mTvChargeTips2 = null;
    target.mChargeCouponParentLayout = null;
    target.mCouponListView = null;
    target.mChargeCouponInfoTextView = null;
    target.mChargeOtherCouponInfoTextView = null;
    target.mBtnApplyRecharge = null;
    target.mTvProtocal = null;
    target.mCheckProtocol = null;
  }
}
