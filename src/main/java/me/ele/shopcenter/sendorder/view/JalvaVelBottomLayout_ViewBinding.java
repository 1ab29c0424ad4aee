/*
 * Finds JalvaVelBottomLayout's child views by id and assigns them to its package-visible fields,
 * each cast to its declared type. unbind undoes this exactly once: it drops the stored target,
 * sets the five fields to null, and throws if it is called again.
 */
package me.ele.shopcenter.sendorder.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class JalvaVelBottomLayout_ViewBinding implements Unbinder {
    private JalvaVelBottomLayout target;

    @UiThread
    public JalvaVelBottomLayout_ViewBinding(JalvaVelBottomLayout target) {
        // A single-argument call searches the layout's own view tree, since the layout inflates
        // its children into itself.
        this(target, target);
    }

    @UiThread
    public JalvaVelBottomLayout_ViewBinding(JalvaVelBottomLayout target, View source) {
        this.target = target;

        // If an id is missing or the found view has another class, the lookup throws. The quoted
        // string names the field in that message.
        target.mJalvaVelBottomTotalLayout = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_bottom_total_layout, "field 'mJalvaVelBottomTotalLayout'", LinearLayout.class);
        target.mJalvaVelTotalPriceBottomRelativelayout = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_total_price_bottom_relativelayout, "field 'mJalvaVelTotalPriceBottomRelativelayout'", RelativeLayout.class);
        target.mJalvaVelTotalPriceTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_total_price_textview, "field 'mJalvaVelTotalPriceTextView'", TextView.class);
        target.mJalvaVelTotalPriceContentView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_total_price_content_textview, "field 'mJalvaVelTotalPriceContentView'", TextView.class);
        target.mBtJalvaVelTotalPriceSubmit = Utils.findRequiredViewAsType(source, ViewIds.bt_bulk_invoice_total_price_submit, "field 'mBtJalvaVelTotalPriceSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JalvaVelBottomLayout target = this.target;
        // The target is set to null after the first call, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the layout's child views be released, and any later use of them
        // through the layout throws NullPointerException.
        target.mJalvaVelBottomTotalLayout = null;
        target.mJalvaVelTotalPriceBottomRelativelayout = null;
        target.mJalvaVelTotalPriceTextView = null;
        target.mJalvaVelTotalPriceContentView = null;
        target.mBtJalvaVelTotalPriceSubmit = null;
    }
}
