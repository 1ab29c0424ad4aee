/*
 * Assigns eleven views of the PTApplyRechargeActivity layout to that activity's fields using
 * ButterKnife lookups, and clears them again on unbind. No click handlers are bound, so the
 * binding keeps no views of its own. Its only instance state is the target activity, which the
 * constructor sets and unbind nulls, so a second unbind throws.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.flexbox.FlexboxLayout;

import app.resources.ViewIds;

public class PTApplyRechargeActivity_ViewBinding implements Unbinder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Only instance state; it is null after unbind.
     */
    private PTApplyRechargeActivity target;

    @UiThread
    public PTApplyRechargeActivity_ViewBinding(PTApplyRechargeActivity pTApplyRechargeActivity) {
        // Delegates with the decor view as root, so ids anywhere in the window resolve.
        this(pTApplyRechargeActivity, pTApplyRechargeActivity.getWindow().getDecorView());
    }

    @UiThread
    public PTApplyRechargeActivity_ViewBinding(PTApplyRechargeActivity pTApplyRechargeActivity, View view) {
        this.target = pTApplyRechargeActivity;
        // Each line looks up one id and checks its type in a single findRequiredViewAsType call. A
        // missing id or wrong widget type throws and stops the binding of the remaining fields.
        pTApplyRechargeActivity.user_level_hint = (TextView) Utils.findRequiredViewAsType(view, ViewIds.user_level_hint, "field 'user_level_hint'", TextView.class);
        pTApplyRechargeActivity.user_level_info_layout = (RelativeLayout) Utils.findRequiredViewAsType(view, ViewIds.user_level_info_layout, "field 'user_level_info_layout'", RelativeLayout.class);
        pTApplyRechargeActivity.rechargeHintLayout = (LinearLayout) Utils.findRequiredViewAsType(view, ViewIds.recharge_hint_layout, "field 'rechargeHintLayout'", LinearLayout.class);
        pTApplyRechargeActivity.rechargeHint = (TextView) Utils.findRequiredViewAsType(view, ViewIds.recharge_hint, "field 'rechargeHint'", TextView.class);
        pTApplyRechargeActivity.rechargeCouponHint = (TextView) Utils.findRequiredViewAsType(view, ViewIds.recharge_coupon_hint, "field 'rechargeCouponHint'", TextView.class);
        // FlexboxLayout comes from the Google flexbox library, so the view with id
        // charge_coupon_parent_layout must be that widget or a subclass of it.
        pTApplyRechargeActivity.mChargeCouponParentLayout = (FlexboxLayout) Utils.findRequiredViewAsType(view, ViewIds.charge_coupon_parent_layout, "field 'mChargeCouponParentLayout'", FlexboxLayout.class);
        pTApplyRechargeActivity.mBtnApplyRecharge = (Button) Utils.findRequiredViewAsType(view, ViewIds.btn_apply_recharge, "field 'mBtnApplyRecharge'", Button.class);
        pTApplyRechargeActivity.mTvProtocal = (TextView) Utils.findRequiredViewAsType(view, ViewIds.tv_protocal, "field 'mTvProtocal'", TextView.class);
        pTApplyRechargeActivity.mCheckProtocol = (CheckBox) Utils.findRequiredViewAsType(view, ViewIds.cb_protocal, "field 'mCheckProtocol'", CheckBox.class);
        pTApplyRechargeActivity.couponGrid = (RecyclerView) Utils.findRequiredViewAsType(view, ViewIds.ac_recharge_coupon_grid, "field 'couponGrid'", RecyclerView.class);
        // The id rl_balance_info_banner is checked against ImageView, so the widget carrying that
        // id must be an ImageView or a subclass.
        pTApplyRechargeActivity.bannerImage = (ImageView) Utils.findRequiredViewAsType(view, ViewIds.rl_balance_info_banner, "field 'bannerImage'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // With no listeners to remove, unbind only needs to null the target and its eleven fields.
        PTApplyRechargeActivity pTApplyRechargeActivity = this.target;
        if (pTApplyRechargeActivity != null) {
            this.target = null;
            pTApplyRechargeActivity.user_level_hint = null;
            pTApplyRechargeActivity.user_level_info_layout = null;
            pTApplyRechargeActivity.rechargeHintLayout = null;
            pTApplyRechargeActivity.rechargeHint = null;
            pTApplyRechargeActivity.rechargeCouponHint = null;
            pTApplyRechargeActivity.mChargeCouponParentLayout = null;
            pTApplyRechargeActivity.mBtnApplyRecharge = null;
            pTApplyRechargeActivity.mTvProtocal = null;
            pTApplyRechargeActivity.mCheckProtocol = null;
            pTApplyRechargeActivity.couponGrid = null;
            pTApplyRechargeActivity.bannerImage = null;
            return;
        }
        // Thrown on a repeat unbind, because the first unbind already nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
