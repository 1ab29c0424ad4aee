/*
 * Fills the four TextView fields of HomeJalvaVelBottomLayout by looking each up by id in a source
 * view, and clears them again on unbind.
 */
package me.ele.shopcenter.order.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class HomeJalvaVelBottomLayout_ViewBinding implements Unbinder {
    private HomeJalvaVelBottomLayout target;

    @UiThread
    public HomeJalvaVelBottomLayout_ViewBinding(HomeJalvaVelBottomLayout target) {
        // The bar serves as its own source, because its layout is inflated into itself.
        this(target, target);
    }

    public HomeJalvaVelBottomLayout_ViewBinding(HomeJalvaVelBottomLayout target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView, naming the field in the
        // message.
        target.mJalvaVelTotalPriceTextView = Utils.findRequiredViewAsType(source, ViewIds.tv_total_price, "field 'mJalvaVelTotalPriceTextView'", TextView.class);
        target.mJalvaVelTotalPriceContentView = Utils.findRequiredViewAsType(source, ViewIds.tv_total_price_content, "field 'mJalvaVelTotalPriceContentView'", TextView.class);
        target.mBtCancel = Utils.findRequiredViewAsType(source, ViewIds.tv_cancel, "field 'mBtCancel'", TextView.class);
        target.mBtJalvaVelTotalPriceSubmit = Utils.findRequiredViewAsType(source, ViewIds.tv_submit, "field 'mBtJalvaVelTotalPriceSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeJalvaVelBottomLayout target = this.target;
        // The target is cleared before the fields, so a second unbind throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views.
        target.mJalvaVelTotalPriceTextView = null;
        target.mJalvaVelTotalPriceContentView = null;
        target.mBtCancel = null;
        target.mBtJalvaVelTotalPriceSubmit = null;
    }
}
