/*
 * Connects the annotated view fields of XAddressInfoView to the views in a layout and disconnects
 * them again. Construction looks up each required view by id inside the source view and assigns it
 * to the matching field. unbind nulls every field and can run only once per binder.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class XAddressInfoView_ViewBinding implements Unbinder {
  private XAddressInfoView target;

  /**
   * Uses the target itself as the root to search, which suits a view that inflates its layout into
   * itself.
   */
  @UiThread
  public XAddressInfoView_ViewBinding(XAddressInfoView target) {
    this(target, target);
  }

  @UiThread
  public XAddressInfoView_ViewBinding(XAddressInfoView target, View source) {
    this.target = target;

    // The required-view lookups fail with an error that names the field when an id is absent, and
    // the typed lookups also check the view class.
    target.ll_address_click_view = Utils.findRequiredView(source, ViewIds.ll_address_click_view, "field 'll_address_click_view'");
    target.add_order_receiver_username = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_username, "field 'add_order_receiver_username'", TextView.class);
    target.add_order_receiver_phonenumber = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_phonenumber, "field 'add_order_receiver_phonenumber'", TextView.class);
    target.add_order_receiver_address = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_address, "field 'add_order_receiver_address'", TextView.class);
    target.add_order_receiver_right_icon = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_right_icon, "field 'add_order_receiver_right_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XAddressInfoView target = this.target;
    // A second unbind call throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_address_click_view = null;
    target.add_order_receiver_username = null;
    target.add_order_receiver_phonenumber = null;
    target.add_order_receiver_address = null;
    target.add_order_receiver_right_icon = null;
  }
}
