/*
 * Binds an XAddOrderDeliveryLayout to the views in its layout. The constructor looks up each
 * required view by id and assigns twenty of them to fields of the layout. It attaches fourteen
 * debounced click listeners that forward to the layout's product, tip, pay type, coupon, order
 * source and recharge handlers. Three handlers are reached from two views each (setPay, closeTip,
 * rechargeHintClick), and seven clickable views get no field on the layout. Every clickable view
 * is also held here so unbind can detach its listener; unbind may be called only once.
 */
package me.ele.shopcenter.sendorder.view.addorder;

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

public class XAddOrderDeliveryLayout_ViewBinding implements Unbinder {
  /**
   * Static hook read at the start of unbind. When InstrumentAPI.support accepts it for key "1",
   * the call goes to the hook and the normal body is skipped.
   */
  private static transient ISurgeon $surgeonFlag;
  /**
   * Non-null from construction until unbind; null here marks the bindings as already cleared.
   */
  private XAddOrderDeliveryLayout target;

  /**
   * Each *ClickView field keeps a view whose listener unbind must remove. The last seven, from
   * paytypeRowClickView on, belong to views that have no field on the layout, so these are their
   * only references here.
   */
  private View productClickView;

  private View addTipClickView;

  private View paytypeClickView;

  private View tipMoneyClickView;

  private View tipListClickView;

  private View couponClickView;

  private View rechargeHintClickView;

  /**
   * Second route to setPay, from the ll_paytype row; paytypeClickView covers the pay type text
   * itself.
   */
  private View paytypeRowClickView;

  /**
   * This field and closeReorderTipClickView both lead to closeTip, one from the add-tip hint and
   * one from the reorder-tip hint.
   */
  private View closeAddTipClickView;

  private View closeReorderTipClickView;

  private View tipAddClickView;

  private View tipReduceClickView;

  private View orderSourceClickView;

  /**
   * Second route to rechargeHintClick, alongside rechargeHintClickView.
   */
  private View rechargeHintHintClickView;

  @UiThread
  public XAddOrderDeliveryLayout_ViewBinding(XAddOrderDeliveryLayout target) {
    // Searches the layout's own view tree, so the layout must itself be the View that contains
    // every id bound below.
    this(target, target);
  }

  @UiThread
  public XAddOrderDeliveryLayout_ViewBinding(final XAddOrderDeliveryLayout target, View source) {
    this.target = target;

    // Reused for each view that needs a listener. Each time, it is stored in the matching
    // *ClickView field before its listener is set.
    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not a
    // TextView. The description string only names the field in that error.
    target.productView = Utils.findRequiredViewAsType(source, ViewIds.add_order_product_name, "field 'productView'", TextView.class);
    // The description names both the field and the handler method, because this one view serves as
    // both.
    view = Utils.findRequiredView(source, ViewIds.add_order_product, "field 'productContainerView' and method 'clickProductView'");
    target.productContainerView = Utils.castView(view, ViewIds.add_order_product, "field 'productContainerView'", ConstraintLayout.class);
    productClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The listener
    // captures target, so unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        // Every listener has its own static hook. When the hook is supported, the click goes to it
        // and clickProductView is not called.
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.clickProductView();
      }
    });
    target.productImageView = Utils.findRequiredViewAsType(source, ViewIds.iv_order_product_icon, "field 'productImageView'", ImageView.class);
    target.addTipHintContainer = Utils.findRequiredViewAsType(source, ViewIds.rl_add_tip_bg, "field 'addTipHintContainer'", RelativeLayout.class);
    // The inner prices container calls clickTipNum on tap; addTipHintContainer, bound just above,
    // gets no listener.
    view = Utils.findRequiredView(source, ViewIds.rl_add_tip, "field 'addTipHintPricesContainer' and method 'clickTipNum'");
    target.addTipHintPricesContainer = Utils.castView(view, ViewIds.rl_add_tip, "field 'addTipHintPricesContainer'", RelativeLayout.class);
    addTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.clickTipNum();
      }
    });
    target.reorderTipHintContainer = Utils.findRequiredViewAsType(source, ViewIds.cl_reorder_tip_bg, "field 'reorderTipHintContainer'", ConstraintLayout.class);
    target.tvReorderTip = Utils.findRequiredViewAsType(source, ViewIds.tv_reorder_tip, "field 'tvReorderTip'", TextView.class);
    // Bound as TextView and tied to setPay; the ll_paytype row below calls the same method.
    view = Utils.findRequiredView(source, ViewIds.tv_paytype, "field 'mTvPaytype' and method 'setPay'");
    target.mTvPaytype = Utils.castView(view, ViewIds.tv_paytype, "field 'mTvPaytype'", TextView.class);
    paytypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.setPay();
      }
    });
    target.tv_paytype_arrow = Utils.findRequiredViewAsType(source, ViewIds.tv_paytype_arrow, "field 'tv_paytype_arrow'", ImageView.class);
    // The tip amount is bound as an EditText, yet a tap on it is also routed to tipInputClick
    // through a debounced listener.
    view = Utils.findRequiredView(source, ViewIds.tv_tip_money, "field 'mTvTipMoney' and method 'tipInputClick'");
    target.mTvTipMoney = Utils.castView(view, ViewIds.tv_tip_money, "field 'mTvTipMoney'", EditText.class);
    tipMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.tipInputClick();
      }
    });
    target.tv_add_tip_num = Utils.findRequiredViewAsType(source, ViewIds.tv_add_tip_num, "field 'tv_add_tip_num'", TextView.class);
    target.tv_add_tip = Utils.findRequiredViewAsType(source, ViewIds.tv_add_tip, "field 'tv_add_tip'", TextView.class);
    // The tip row is kept as the mLlTip field and opens the tip list through showTipList.
    view = Utils.findRequiredView(source, ViewIds.ll_tip, "field 'mLlTip' and method 'showTipList'");
    target.mLlTip = Utils.castView(view, ViewIds.ll_tip, "field 'mLlTip'", RelativeLayout.class);
    tipListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.showTipList();
      }
    });
    target.mOrderSourceName = Utils.findRequiredViewAsType(source, ViewIds.tv_order_source_name, "field 'mOrderSourceName'", TextView.class);
    // The coupon row serves as both the ll_coupon_layout field and the trigger for
    // setOnCouponClick.
    view = Utils.findRequiredView(source, ViewIds.ll_coupon_layout, "field 'll_coupon_layout' and method 'setOnCouponClick'");
    target.ll_coupon_layout = Utils.castView(view, ViewIds.ll_coupon_layout, "field 'll_coupon_layout'", RelativeLayout.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.setOnCouponClick();
      }
    });
    target.mIvCouponTip = Utils.findRequiredViewAsType(source, ViewIds.iv_coupon_tip, "field 'mIvCouponTip'", ImageView.class);
    target.mTvCouponText = Utils.findRequiredViewAsType(source, ViewIds.tv_coupon_text_hint, "field 'mTvCouponText'", TextView.class);
    target.tv_coupon_count_text = Utils.findRequiredViewAsType(source, ViewIds.tv_coupon_count_text, "field 'tv_coupon_count_text'", TextView.class);
    // The recharge hint container calls rechargeHintClick; recharge_hint_container_hint below
    // calls the same method.
    view = Utils.findRequiredView(source, ViewIds.recharge_hint_container, "field 'recharge_hint_container' and method 'rechargeHintClick'");
    target.recharge_hint_container = Utils.castView(view, ViewIds.recharge_hint_container, "field 'recharge_hint_container'", RelativeLayout.class);
    rechargeHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.rechargeHintClick();
      }
    });
    target.recharge_hint_title = Utils.findRequiredViewAsType(source, ViewIds.recharge_hint_title, "field 'recharge_hint_title'", TextView.class);
    // No field is assigned for the pay type row. A tap on the row or on mTvPaytype calls the same
    // setPay.
    view = Utils.findRequiredView(source, ViewIds.ll_paytype, "method 'setPay'");
    paytypeRowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.setPay();
      }
    });
    // Both tip hint close icons, this one and iv_reorder_tip below, call the same closeTip on the
    // layout.
    view = Utils.findRequiredView(source, ViewIds.iv_add_tip, "method 'closeTip'");
    closeAddTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.closeTip();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.iv_reorder_tip, "method 'closeTip'");
    closeReorderTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.closeTip();
      }
    });
    // The tip add and reduce buttons are click-only, so their views live only in tipAddClickView
    // and tipReduceClickView.
    view = Utils.findRequiredView(source, ViewIds.tv_tip_add, "method 'addTip'");
    tipAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.addTip();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.tv_tip_reduce, "method 'reduceTip'");
    tipReduceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.reduceTip();
      }
    });
    // Click-only; the order source name shown to the user is the separate mOrderSourceName field
    // bound earlier.
    view = Utils.findRequiredView(source, ViewIds.rl_order_source, "method 'orderSourceClick'");
    orderSourceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.orderSourceClick();
      }
    });
    // Second view for rechargeHintClick, held in its own field so unbind can detach it separately.
    view = Utils.findRequiredView(source, ViewIds.recharge_hint_container_hint, "method 'rechargeHintClick'");
    rechargeHintHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.rechargeHintClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    // When the hook takes the call, nothing below runs and the bindings stay in place.
    if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this});return;}
    XAddOrderDeliveryLayout target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the null check above is what every later call meets.
    this.target = null;

    // Nulls all twenty fields the constructor assigned, so the layout keeps no references to its
    // bound views.
    target.productView = null;
    target.productContainerView = null;
    target.productImageView = null;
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

    // Detaches all fourteen listeners, including those on click-only views, because each one
    // captures target. Nulling the fields then releases the views themselves.
    productClickView.setOnClickListener(null);
    productClickView = null;
    addTipClickView.setOnClickListener(null);
    addTipClickView = null;
    paytypeClickView.setOnClickListener(null);
    paytypeClickView = null;
    tipMoneyClickView.setOnClickListener(null);
    tipMoneyClickView = null;
    tipListClickView.setOnClickListener(null);
    tipListClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    rechargeHintClickView.setOnClickListener(null);
    rechargeHintClickView = null;
    paytypeRowClickView.setOnClickListener(null);
    paytypeRowClickView = null;
    closeAddTipClickView.setOnClickListener(null);
    closeAddTipClickView = null;
    closeReorderTipClickView.setOnClickListener(null);
    closeReorderTipClickView = null;
    tipAddClickView.setOnClickListener(null);
    tipAddClickView = null;
    tipReduceClickView.setOnClickListener(null);
    tipReduceClickView = null;
    orderSourceClickView.setOnClickListener(null);
    orderSourceClickView = null;
    rechargeHintHintClickView.setOnClickListener(null);
    rechargeHintHintClickView = null;
  }
}
