/*
 * Connects the delivery section of the add-order form to an AddOrderDeliveryLayout by filling the
 * layout's view fields from its view tree and sending clicks on thirteen views to its handler
 * methods. The constructor runs every lookup at once, so a missing id or a view of the wrong class
 * makes the whole binding fail. Several handlers have more than one trigger: setPay fires from the
 * pay-type text and its row, closeTip from both tip-close icons, and rechargeHintClick from the
 * recharge hint container and its hint view. unbind undoes this work once and throws if called
 * again.
 */
package me.ele.shopcenter.sendorder.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class AddOrderDeliveryLayout_ViewBinding implements Unbinder {
    /**
     * Static and shared across instances. When InstrumentAPI.support accepts it for key "1",
     * unbind forwards the call to it instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    private AddOrderDeliveryLayout target;
    /**
     * Each of these thirteen fields holds a view that was given a click listener, so unbind can
     * clear that listener; views the target only reads have no entry here.
     */
    private View view16ef;
    private View view18db;
    private View view191b;
    private View view14ca;
    private View view14a9;
    private View view16c0;
    private View view14bc;
    private View view1414;
    private View view1457;
    private View view1919;
    private View view191c;
    private View view1711;
    private View view16c2;

    /**
     * Passes the layout as both target and source, so the ids are resolved among its own
     * descendants.
     */
    @UiThread
    public AddOrderDeliveryLayout_ViewBinding(AddOrderDeliveryLayout target) {
        this(target, target);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the flag handles key "1", the call is dispatched with this as its argument, and
        // none of the clearing below runs.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        AddOrderDeliveryLayout target = this.target;
        // The first unbind sets target to null, so calling unbind again reaches this check and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing these references stops the layout from holding views it no longer owns; any
        // target method that reads them afterwards sees null.
        target.productView = null;
        target.addTipHintContainer = null;
        target.addTipHintPricesContainer = null;
        target.reorderTipHintContainer = null;
        target.tvReorderTip = null;
        target.mTvPaytype = null;
        target.tv_paytype_arrow = null;
        target.mTvTipMoney = null;
        target.tv_add_tip_num = null;
        target.tv_add_tip = null;
        target.mLlTip = null;
        target.mOrderSourceName = null;
        target.ll_coupon_layout = null;
        target.mIvCouponTip = null;
        target.mTvCouponText = null;
        target.tv_coupon_count_text = null;
        target.recharge_hint_container = null;
        target.recharge_hint_title = null;
        // Every listener-bearing view is detached here, including those tied only to a method with
        // no target field, such as the pay-type row, the close icons and the tip buttons.
        this.view16ef.setOnClickListener(null);
        this.view16ef = null;
        this.view18db.setOnClickListener(null);
        this.view18db = null;
        this.view191b.setOnClickListener(null);
        this.view191b = null;
        this.view14ca.setOnClickListener(null);
        this.view14ca = null;
        this.view14a9.setOnClickListener(null);
        this.view14a9 = null;
        this.view16c0.setOnClickListener(null);
        this.view16c0 = null;
        this.view14bc.setOnClickListener(null);
        this.view14bc = null;
        this.view1414.setOnClickListener(null);
        this.view1414 = null;
        this.view1457.setOnClickListener(null);
        this.view1457 = null;
        this.view1919.setOnClickListener(null);
        this.view1919 = null;
        this.view191c.setOnClickListener(null);
        this.view191c = null;
        this.view1711.setOnClickListener(null);
        this.view1711 = null;
        this.view16c2.setOnClickListener(null);
        this.view16c2 = null;
    }

    @UiThread
    public AddOrderDeliveryLayout_ViewBinding(final AddOrderDeliveryLayout target, View source) {
        this.target = target;
        // Lookups run one after another; if one throws, the fields assigned before it stay set on
        // the target.
        target.productView = Utils.findRequiredViewAsType(source, ViewIds.add_order_product_name, "field 'productView'", TextView.class);
        target.addTipHintContainer = Utils.findRequiredViewAsType(source, ViewIds.rl_add_tip_bg, "field 'addTipHintContainer'", RelativeLayout.class);
        // One view serves both as the addTipHintPricesContainer field and as the trigger for
        // clickTipNum, so it is found once, cast, and also kept for unbind.
        View view = Utils.findRequiredView(source, ViewIds.rl_add_tip, "field 'addTipHintPricesContainer' and method 'clickTipNum'");
        target.addTipHintPricesContainer = Utils.castView(view, ViewIds.rl_add_tip, "field 'addTipHintPricesContainer'", RelativeLayout.class);
        this.view16ef = view;
        // A click that arrives before this listener has re-enabled after the previous click is
        // dropped, so a double tap runs clickTipNum once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                // When the flag handles key "1", the listener and clicked view are dispatched
                // instead, and clickTipNum is skipped.
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.clickTipNum();
            }
        });
        // The reorder-tip container is found as a ConstraintLayout, unlike the add-tip containers
        // above, which are RelativeLayouts.
        target.reorderTipHintContainer = Utils.findRequiredViewAsType(source, ViewIds.cl_reorder_tip_bg, "field 'reorderTipHintContainer'", ConstraintLayout.class);
        target.tvReorderTip = Utils.findRequiredViewAsType(source, ViewIds.tv_reorder_tip, "field 'tvReorderTip'", TextView.class);
        // setPay has a second trigger, the ll_paytype row bound further down, so a tap on either
        // view calls the same method.
        View view2 = Utils.findRequiredView(source, ViewIds.tv_paytype, "field 'mTvPaytype' and method 'setPay'");
        target.mTvPaytype = Utils.castView(view2, ViewIds.tv_paytype, "field 'mTvPaytype'", TextView.class);
        this.view18db = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.setPay();
            }
        });
        target.tv_paytype_arrow = Utils.findRequiredViewAsType(source, ViewIds.tv_paytype_arrow, "field 'tv_paytype_arrow'", ImageView.class);
        // The tip amount is an EditText, and a click on it is also routed to tipInputClick; the
        // cast throws if the layout declares a different view class for this id.
        View view3 = Utils.findRequiredView(source, ViewIds.tv_tip_money, "field 'mTvTipMoney' and method 'tipInputClick'");
        target.mTvTipMoney = Utils.castView(view3, ViewIds.tv_tip_money, "field 'mTvTipMoney'", EditText.class);
        this.view191b = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.tipInputClick();
            }
        });
        target.tv_add_tip_num = Utils.findRequiredViewAsType(source, ViewIds.tv_add_tip_num, "field 'tv_add_tip_num'", TextView.class);
        target.tv_add_tip = Utils.findRequiredViewAsType(source, ViewIds.tv_add_tip, "field 'tv_add_tip'", TextView.class);
        // Bound as a RelativeLayout; a click anywhere on it calls showTipList.
        View view4 = Utils.findRequiredView(source, ViewIds.ll_tip, "field 'mLlTip' and method 'showTipList'");
        target.mLlTip = Utils.castView(view4, ViewIds.ll_tip, "field 'mLlTip'", RelativeLayout.class);
        this.view14ca = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.showTipList();
            }
        });
        target.mOrderSourceName = Utils.findRequiredViewAsType(source, ViewIds.tv_order_source_name, "field 'mOrderSourceName'", TextView.class);
        // The coupon row is both a field on the target and the trigger for setOnCouponClick; the
        // coupon icon and texts below are only looked up.
        View view5 = Utils.findRequiredView(source, ViewIds.ll_coupon_layout, "field 'll_coupon_layout' and method 'setOnCouponClick'");
        target.ll_coupon_layout = Utils.castView(view5, ViewIds.ll_coupon_layout, "field 'll_coupon_layout'", RelativeLayout.class);
        this.view14a9 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.setOnCouponClick();
            }
        });
        target.mIvCouponTip = Utils.findRequiredViewAsType(source, ViewIds.iv_coupon_tip, "field 'mIvCouponTip'", ImageView.class);
        target.mTvCouponText = Utils.findRequiredViewAsType(source, ViewIds.tv_coupon_text_hint, "field 'mTvCouponText'", TextView.class);
        target.tv_coupon_count_text = Utils.findRequiredViewAsType(source, ViewIds.tv_coupon_count_text, "field 'tv_coupon_count_text'", TextView.class);
        // Cast to RelativeLayout for the field and wired to rechargeHintClick, which
        // recharge_hint_container_hint also calls at the end of the constructor.
        View view6 = Utils.findRequiredView(source, ViewIds.recharge_hint_container, "field 'recharge_hint_container' and method 'rechargeHintClick'");
        target.recharge_hint_container = Utils.castView(view6, ViewIds.recharge_hint_container, "field 'recharge_hint_container'", RelativeLayout.class);
        this.view16c0 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.rechargeHintClick();
            }
        });
        target.recharge_hint_title = Utils.findRequiredViewAsType(source, ViewIds.recharge_hint_title, "field 'recharge_hint_title'", TextView.class);
        // This row has no field on the target; only the binding keeps it, so its setPay listener
        // can be detached later.
        View view7 = Utils.findRequiredView(source, ViewIds.ll_paytype, "method 'setPay'");
        this.view14bc = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.setPay();
            }
        });
        // The add-tip and reorder-tip close icons both call closeTip with no arguments, so the
        // method is not told which icon was tapped.
        View view8 = Utils.findRequiredView(source, ViewIds.iv_add_tip, "method 'closeTip'");
        this.view1414 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.closeTip();
            }
        });
        View view9 = Utils.findRequiredView(source, ViewIds.iv_reorder_tip, "method 'closeTip'");
        this.view1457 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.closeTip();
            }
        });
        // Butter Knife's debounce state is shared by all its listeners, so a tap on reduce right
        // after a tap on add can be ignored.
        View view10 = Utils.findRequiredView(source, ViewIds.tv_tip_add, "method 'addTip'");
        this.view1919 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.addTip();
            }
        });
        View view11 = Utils.findRequiredView(source, ViewIds.tv_tip_reduce, "method 'reduceTip'");
        this.view191c = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.reduceTip();
            }
        });
        // The order-source row; its text lives in mOrderSourceName, which is looked up separately
        // above.
        View view12 = Utils.findRequiredView(source, ViewIds.rl_order_source, "method 'orderSourceClick'");
        this.view1711 = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.orderSourceClick();
            }
        });
        // This is the second trigger for rechargeHintClick, kept in view16c2 so unbind can clear
        // its listener.
        View retainedView = Utils.findRequiredView(source, ViewIds.recharge_hint_container_hint, "method 'rechargeHintClick'");
        this.view16c2 = retainedView;
        retainedView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                // The same dispatch check as the other listeners; when it is taken,
                // rechargeHintClick is not called.
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.rechargeHintClick();
            }
        });
    }
}
