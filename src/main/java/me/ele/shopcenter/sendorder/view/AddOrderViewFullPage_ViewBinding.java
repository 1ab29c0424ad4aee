/*
 * Binds eleven child views of AddOrderViewFullPage to its fields and nulls them again in unbind.
 * The fields are typed as a relative layout, the custom scroll view, title, address, delivery,
 * filter, price list, bottom and error views, a ViewStub and a plain view. No click handlers are
 * attached here, so the page's interactive parts are wired by the nested views' own bindings. Only
 * unbind checks for a hot patch.
 */
package me.ele.shopcenter.sendorder.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.base.view.TitleView;

public class AddOrderViewFullPage_ViewBinding implements Unbinder {
  private static transient ISurgeon $surgeonFlag;
  private AddOrderViewFullPage target;

  @UiThread
  public AddOrderViewFullPage_ViewBinding(AddOrderViewFullPage target) {
    this(target, target);
  }

  @UiThread
  public AddOrderViewFullPage_ViewBinding(AddOrderViewFullPage target, View source) {
    this.target = target;

    target.mLlRootView = Utils.findRequiredViewAsType(source, ViewIds.ll_addorder, "field 'mLlRootView'", RelativeLayout.class);
    // Each lookup casts to the given class and throws if the layout holds a view of a different
    // type under that id.
    target.mScrollview = Utils.findRequiredViewAsType(source, ViewIds.scrollview, "field 'mScrollview'", CustomScrollView.class);
    target.mAddOrderTitleView = Utils.findRequiredViewAsType(source, ViewIds.add_order_title_view, "field 'mAddOrderTitleView'", TitleView.class);
    target.mAddOrderReceiverView = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_layout, "field 'mAddOrderReceiverView'", AddressInfoView.class);
    target.mLlAddorderDelivery = Utils.findRequiredViewAsType(source, ViewIds.ll_addorder_delivery, "field 'mLlAddorderDelivery'", AddOrderDeliveryLayout.class);
    target.mAddOrderFilterLayout = Utils.findRequiredViewAsType(source, ViewIds.add_order_filterlayout, "field 'mAddOrderFilterLayout'", AddOrderFilterLayout.class);
    target.mPTDialogPriceListView = Utils.findRequiredViewAsType(source, ViewIds.dialog_price_listview, "field 'mPTDialogPriceListView'", PTDialogPriceListView.class);
    target.mAddOrderBottomLayout = Utils.findRequiredViewAsType(source, ViewIds.add_order_bottom_layout, "field 'mAddOrderBottomLayout'", AddOrderBottomLayout.class);
    // The error view gets its own fields filled separately, by its own binding, when it is
    // constructed.
    target.mAddOrderErrorView = Utils.findRequiredViewAsType(source, ViewIds.add_order_empty_error_layout_view, "field 'mAddOrderErrorView'", AddOrderErrorView.class);
    // The stub itself is stored; after it is inflated, the stub leaves the hierarchy, so this
    // field does not point at the inflated content.
    target.counpSelectView = Utils.findRequiredViewAsType(source, ViewIds.counp_select_view, "field 'counpSelectView'", ViewStub.class);
    // Looked up without a type, so it is kept as a plain View.
    target.v_bottom = Utils.findRequiredView(source, ViewIds.v_bottom, "field 'v_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
      return;
    }
    AddOrderViewFullPage target = this.target;
    // A second unbind throws, because target was cleared on the first call.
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
