/*
 * Binds the seven view fields of SideAtMeBalanceInfoItem: bind looks each one up by id in the
 * source and stores it cast to the field's type, and unbind sets them all back to null.
 * ButterKnife.bind finds this class through its $$ViewBinder name suffix.
 */
package me.ele.shopcenter.widge.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.ele.shopcenter.R;

public class SideAtMeBalanceInfoItem$$ViewBinder<T extends SideAtMeBalanceInfoItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when an id is missing, so every
        // id here must exist in the inflated layout; castView then casts to the field's declared
        // type.
        target.mTvBalance = finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'"), R.id.tv_balance, "field 'mTvBalance'");
        target.mTvCoupon = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon'"), R.id.tv_coupon, "field 'mTvCoupon'");
        target.mLlBlackList = finder.castView((View) finder.findRequiredView(source, R.id.ll_black_list, "field 'mLlBlackList'"), R.id.ll_black_list, "field 'mLlBlackList'");
        target.mBalanceLayout = finder.castView((View) finder.findRequiredView(source, R.id.tv_balance_layout, "field 'mBalanceLayout'"), R.id.tv_balance_layout, "field 'mBalanceLayout'");
        target.mCouponLayout = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_layout, "field 'mCouponLayout'"), R.id.tv_coupon_layout, "field 'mCouponLayout'");
        target.mTvBlackList = finder.castView((View) finder.findRequiredView(source, R.id.tv_blacklist, "field 'mTvBlackList'"), R.id.tv_blacklist, "field 'mTvBlackList'");
        target.mTvChargeHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_charge_hint, "field 'mTvChargeHint'"), R.id.tv_charge_hint, "field 'mTvChargeHint'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target's fields are null, so methods that use them must not run until
        // the next bind.
        target.mTvBalance = null;
        target.mTvCoupon = null;
        target.mLlBlackList = null;
        target.mBalanceLayout = null;
        target.mCouponLayout = null;
        target.mTvBlackList = null;
        target.mTvChargeHint = null;
    }
}
