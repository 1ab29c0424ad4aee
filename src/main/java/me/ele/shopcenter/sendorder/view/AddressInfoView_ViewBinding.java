/*
 * Connects AddressInfoView to its layout by finding each child view by id and assigning it to that
 * view's package-visible fields. unbind reverses this by clearing the target and then setting
 * every field to null, and it can run only once per binding.
 */
package me.ele.shopcenter.sendorder.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class AddressInfoView_ViewBinding implements Unbinder {
    private AddressInfoView target;

    @UiThread
    public AddressInfoView_ViewBinding(AddressInfoView target) {
        // Uses the target view itself as the root to search, which fits a view that has inflated
        // its layout into itself.
        this(target, target);
    }

    @UiThread
    public AddressInfoView_ViewBinding(AddressInfoView target, View source) {
        this.target = target;

        // The required lookups throw if the id is absent. The quoted text names the field in that
        // error, and the typed variants also check the view's class.
        target.ll_address_click_view = Utils.findRequiredView(source, ViewIds.ll_address_click_view, "field 'll_address_click_view'");
        target.add_order_receiver_username = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_username, "field 'add_order_receiver_username'", TextView.class);
        target.add_order_receiver_phonenumber = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_phonenumber, "field 'add_order_receiver_phonenumber'", TextView.class);
        target.add_order_receiver_address = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_address, "field 'add_order_receiver_address'", TextView.class);
        target.add_order_receiver_right_icon = Utils.findRequiredViewAsType(source, ViewIds.add_order_receiver_right_icon, "field 'add_order_receiver_right_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressInfoView target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so this binding no longer holds the view even
        // while its fields are being cleared.
        this.target = null;

        target.ll_address_click_view = null;
        target.add_order_receiver_username = null;
        target.add_order_receiver_phonenumber = null;
        target.add_order_receiver_address = null;
        target.add_order_receiver_right_icon = null;
    }
}
