/*
 * Looks up the views that make up the full add-order page and stores them in
 * XAddOrderViewFullPage's fields by id, then nulls those fields on unbind. No click handlers are
 * attached here, so unbind has no listeners to remove. Several fields are typed as custom views,
 * such as the receiver address view, delivery, filter, price list, bottom bar and error views. A
 * type mismatch for any of them makes its lookup throw. The error view binds its own children when
 * it is constructed.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

import me.ele.shopcenter.base.view.TitleView;
import me.ele.shopcenter.sendorder.view.CustomScrollView;

public class XAddOrderViewFullPage_ViewBinding implements Unbinder {
  private XAddOrderViewFullPage target;

  @UiThread
  public XAddOrderViewFullPage_ViewBinding(XAddOrderViewFullPage target) {
    this(target, target);
  }

  @UiThread
  public XAddOrderViewFullPage_ViewBinding(XAddOrderViewFullPage target, View source) {
    this.target = target;

    target.mLlRootView = Utils.findRequiredViewAsType(source, ViewIds.ll_addorder, "field 'mLlRootView'", RelativeLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, ViewIds.scrollview, "field 'mScrollview'", CustomScrollView.class);
    target.mAddOrderTitleView = Utils.findRequiredViewAsType(source, ViewIds.add_order_title_view, "field 'mAddOrderTitleView'", TitleView.class);
    target.mAddOrderReceiverView = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_layout, "field 'mAddOrderReceiverView'", XAddressInfoView.class);
    target.mLlAddorderDelivery = Utils.findRequiredViewAsType(source, ViewIds.ll_addorder_delivery, "field 'mLlAddorderDelivery'", XAddOrderDeliveryLayout.class);
    target.mAddOrderFilterLayout = Utils.findRequiredViewAsType(source, ViewIds.add_order_filterlayout, "field 'mAddOrderFilterLayout'", XAddOrderFilterLayout.class);
    target.mPTDialogPriceListView = Utils.findRequiredViewAsType(source, ViewIds.dialog_price_listview, "field 'mPTDialogPriceListView'", XPTDialogPriceListView.class);
    target.mAddOrderBottomLayout = Utils.findRequiredViewAsType(source, ViewIds.add_order_bottom_layout, "field 'mAddOrderBottomLayout'", XAddOrderBottomLayout.class);
    target.mAddOrderErrorView = Utils.findRequiredViewAsType(source, ViewIds.add_order_empty_error_layout_view, "field 'mAddOrderErrorView'", XAddOrderErrorView.class);
    // The field holds the ViewStub itself; once the stub is inflated it leaves the hierarchy, so
    // this reference still points to the stub, not to the inflated view.
    target.counpSelectView = Utils.findRequiredViewAsType(source, ViewIds.counp_select_view, "field 'counpSelectView'", ViewStub.class);
    // v_bottom is a plain View, so this lookup only checks that the id exists and does no type
    // cast.
    target.v_bottom = Utils.findRequiredView(source, ViewIds.v_bottom, "field 'v_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XAddOrderViewFullPage target = this.target;
    // unbind can run only once; after target is cleared, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRootView = null;
    target.mScrollview = null;
    target.mAddOrderTitleView = null;
    target.mAddOrderReceiverView = null;
    target.mLlAddorderDelivery = null;
    target.mAddOrderFilterLayout = null;
    target.mPTDialogPriceListView = null;
    target.mAddOrderBottomLayout = null;
    target.mAddOrderErrorView = null;
    target.counpSelectView = null;
    target.v_bottom = null;
  }
}
