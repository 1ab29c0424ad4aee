/*
 * Connects an XAddOrderBottomLayout to the views in its layout. The constructor looks up each
 * required view by id and stores it in a field of the layout. It attaches debounced click
 * listeners that call the layout's pushOrderToPay, gotoRecharge, setOnSwitchPrice and
 * productNervousClose. The four clickable views are also kept here so unbind can detach their
 * listeners. unbind may run only once after construction: it empties every field the constructor
 * filled and drops the listeners, which reach the layout through the captured target.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class XAddOrderBottomLayout_ViewBinding implements Unbinder {
  /**
   * Static hook read at the start of unbind. When InstrumentAPI.support accepts it for key "1",
   * the call is handed to the hook and the normal body is skipped.
   */
  private static transient ISurgeon $surgeonFlag;
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private XAddOrderBottomLayout target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the three
   * fields below.
   */
  private View submitClickView;

  private View rechargeClickView;

  private View priceClickView;

  private View closeClickView;

  @UiThread
  public XAddOrderBottomLayout_ViewBinding(XAddOrderBottomLayout target) {
    // Searches the layout's own view tree, so the layout itself must be the View that contains
    // every id bound below.
    this(target, target);
  }

  @UiThread
  public XAddOrderBottomLayout_ViewBinding(final XAddOrderBottomLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source and puts the description string
    // in the message. The view it returns backs both the field and the click handler.
    view = Utils.findRequiredView(source, ViewIds.bt_addorder_submit, "field 'mBtAddorderSubmit' and method 'pushOrderToPay'");
    target.mBtAddorderSubmit = Utils.castView(view, ViewIds.bt_addorder_submit, "field 'mBtAddorderSubmit'", TextView.class);
    submitClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The listener
    // captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        // Each listener has its own static hook. When the hook is supported, the click goes to it
        // and pushOrderToPay is not called.
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.pushOrderToPay();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.bt_addorder_recharge, "field 'mBtAddorderRecharge' and method 'gotoRecharge'");
    target.mBtAddorderRecharge = Utils.castView(view, ViewIds.bt_addorder_recharge, "field 'mBtAddorderRecharge'", TextView.class);
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.gotoRecharge();
      }
    });
    // Display-only views are looked up and cast in one call. A missing id, or a view of another
    // type, fails here during construction.
    target.orderOriginPrice = Utils.findRequiredViewAsType(source, ViewIds.tv_addorder_origin_price, "field 'orderOriginPrice'", TextView.class);
    target.mAddOrderSwitchImageView = Utils.findRequiredViewAsType(source, ViewIds.add_order_bottom_switch_imageview, "field 'mAddOrderSwitchImageView'", ImageView.class);
    target.mTvAddorderPrice = Utils.findRequiredViewAsType(source, ViewIds.tv_addorder_price, "field 'mTvAddorderPrice'", TextView.class);
    target.kuajiangOrderHint = Utils.findRequiredViewAsType(source, ViewIds.add_order_kuajiang_order, "field 'kuajiangOrderHint'", TextView.class);
    target.mAddOrderBottomPriceContentDivider = Utils.findRequiredView(source, ViewIds.add_order_bottom_price_content_divider, "field 'mAddOrderBottomPriceContentDivider'");
    target.distanceTextView = Utils.findRequiredViewAsType(source, ViewIds.add_order_bottom_distance_textview, "field 'distanceTextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, ViewIds.add_order_bottom_error_view, "field 'errorTextView'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.add_order_bottom_left_section, "field 'priceLayout' and method 'setOnSwitchPrice'");
    target.priceLayout = Utils.castView(view, ViewIds.add_order_bottom_left_section, "field 'priceLayout'", LinearLayout.class);
    priceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.setOnSwitchPrice();
      }
    });
    target.productNervousLayout = Utils.findRequiredViewAsType(source, ViewIds.add_order_product_nervous_layout, "field 'productNervousLayout'", RelativeLayout.class);
    target.productNervousText = Utils.findRequiredViewAsType(source, ViewIds.add_order_product_nervous_text, "field 'productNervousText'", TextView.class);
    // Bound only for its click, with no field on the layout, so closeClickView is the only
    // reference to it here.
    view = Utils.findRequiredView(source, ViewIds.add_order_product_nervous_close, "method 'productNervousClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void doClick(View p0) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this,p0});return;}
        target.productNervousClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    // When the hook takes the call, nothing below runs and all bindings stay in place.
    if (InstrumentAPI.support(surgeon, "1")) {surgeon.surgeon$dispatch("1",new Object[]{this});return;}
    XAddOrderBottomLayout target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtAddorderSubmit = null;
    target.mBtAddorderRecharge = null;
    target.orderOriginPrice = null;
    target.mAddOrderSwitchImageView = null;
    target.mTvAddorderPrice = null;
    target.kuajiangOrderHint = null;
    target.mAddOrderBottomPriceContentDivider = null;
    target.distanceTextView = null;
    target.errorTextView = null;
    target.priceLayout = null;
    target.productNervousLayout = null;
    target.productNervousText = null;

    // Removing each listener also drops the listener's captured reference to the layout.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    priceClickView.setOnClickListener(null);
    priceClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
