/*
 * Binds the views of the add-order bottom bar to fields of an AddOrderBottomLayout and routes
 * clicks on four of them to its methods. The two-argument constructor looks up each required view
 * under a source view and stores it on the target. For clickable views it also keeps the view in a
 * private field and attaches a debouncing listener that calls the matching target method. unbind
 * reverses this: it clears the target's fields, detaches those listeners and drops the kept views,
 * and it can succeed only once per binding.
 */
package me.ele.shopcenter.sendorder.view;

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

public class AddOrderBottomLayout_ViewBinding implements Unbinder {
    /**
     * Static and shared by every instance. When InstrumentAPI.support accepts it for key "1",
     * unbind hands the call to it instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    private AddOrderBottomLayout target;
    /**
     * Views that received click listeners, kept so unbind can remove each listener; the
     * display-only fields need no such handle.
     */
    private View view1196;
    private View view1195;
    private View view1118;
    private View view1128;

    /**
     * Uses the layout itself as the root to search, so its child views must already exist when
     * this runs; any missing id makes the lookup throw.
     */
    @UiThread
    public AddOrderBottomLayout_ViewBinding(AddOrderBottomLayout target) {
        this(target, target);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When InstrumentAPI.support reports that the flag handles key "1", the whole call goes to
        // surgeon$dispatch with this as its argument, and nothing below runs.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        AddOrderBottomLayout target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        // Removing the listeners also drops each anonymous listener's captured reference to
        // target, so these views stop pointing back at the layout.
        this.view1196.setOnClickListener(null);
        this.view1196 = null;
        this.view1195.setOnClickListener(null);
        this.view1195 = null;
        this.view1118.setOnClickListener(null);
        this.view1118 = null;
        this.view1128.setOnClickListener(null);
        this.view1128 = null;
    }

    @UiThread
    public AddOrderBottomLayout_ViewBinding(final AddOrderBottomLayout target, View source) {
        this.target = target;
        // The description string names both the field and the click method; Butter Knife puts it
        // in the exception message if the id is absent.
        View view = Utils.findRequiredView(source, ViewIds.bt_addorder_submit, "field 'mBtAddorderSubmit' and method 'pushOrderToPay'");
        target.mBtAddorderSubmit = Utils.castView(view, ViewIds.bt_addorder_submit, "field 'mBtAddorderSubmit'", TextView.class);
        this.view1196 = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled after the
        // previous one, so a quick double tap calls pushOrderToPay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                // Same dispatch check as unbind, but passing the listener and the clicked view;
                // when it is taken, pushOrderToPay is not called.
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.pushOrderToPay();
            }
        });
        View view2 = Utils.findRequiredView(source, ViewIds.bt_addorder_recharge, "field 'mBtAddorderRecharge' and method 'gotoRecharge'");
        target.mBtAddorderRecharge = Utils.castView(view2, ViewIds.bt_addorder_recharge, "field 'mBtAddorderRecharge'", TextView.class);
        this.view1195 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.gotoRecharge();
            }
        });
        // Display-only views: each is looked up and type-checked in one call, with no listener and
        // no handle on the binding.
        target.orderOriginPrice = Utils.findRequiredViewAsType(source, ViewIds.tv_addorder_origin_price, "field 'orderOriginPrice'", TextView.class);
        target.mAddOrderSwitchImageView = Utils.findRequiredViewAsType(source, ViewIds.add_order_bottom_switch_imageview, "field 'mAddOrderSwitchImageView'", ImageView.class);
        target.mTvAddorderPrice = Utils.findRequiredViewAsType(source, ViewIds.tv_addorder_price, "field 'mTvAddorderPrice'", TextView.class);
        target.kuajiangOrderHint = Utils.findRequiredViewAsType(source, ViewIds.add_order_kuajiang_order, "field 'kuajiangOrderHint'", TextView.class);
        // Kept as a plain View, since no cast type is requested.
        target.mAddOrderBottomPriceContentDivider = Utils.findRequiredView(source, ViewIds.add_order_bottom_price_content_divider, "field 'mAddOrderBottomPriceContentDivider'");
        target.distanceTextView = Utils.findRequiredViewAsType(source, ViewIds.add_order_bottom_distance_textview, "field 'distanceTextView'", TextView.class);
        target.errorTextView = Utils.findRequiredViewAsType(source, ViewIds.add_order_bottom_error_view, "field 'errorTextView'", TextView.class);
        View view3 = Utils.findRequiredView(source, ViewIds.add_order_bottom_left_section, "field 'priceLayout' and method 'setOnSwitchPrice'");
        target.priceLayout = Utils.castView(view3, ViewIds.add_order_bottom_left_section, "field 'priceLayout'", LinearLayout.class);
        this.view1118 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.setOnSwitchPrice();
            }
        });
        target.productNervousLayout = Utils.findRequiredViewAsType(source, ViewIds.add_order_product_nervous_layout, "field 'productNervousLayout'", RelativeLayout.class);
        target.productNervousText = Utils.findRequiredViewAsType(source, ViewIds.add_order_product_nervous_text, "field 'productNervousText'", TextView.class);
        // This close button has no field on the target; only the binding keeps it, so unbind can
        // detach its listener.
        View view4 = Utils.findRequiredView(source, ViewIds.add_order_product_nervous_close, "method 'productNervousClose'");
        this.view1128 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.productNervousClose();
            }
        });
    }
}
