/*
 * Binds an OrderStatusView's child views by resource id into the target's fields and wires eight
 * of them to click methods on the target; unbind undoes both. The constructor must run after the
 * target's layout exists under the source view, because every lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, which throw when an id is absent. The eight
 * clickable views are also kept in this object's own fields, because unbind nulls the target's
 * fields before it detaches their listeners. Each click handler and unbind first offer the call to
 * a static ISurgeon dispatcher and skip their own body when InstrumentAPI.support accepts it.
 */
package me.ele.shopcenter.order.view.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class OrderStatusView_ViewBinding implements Unbinder {
    /**
     * Static, so it is shared by every binding instance; unbind checks it with key "1" before
     * running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set by the constructor and cleared by unbind; finding it null is how a second unbind call is
     * detected.
     */
    private OrderStatusView target;

    /**
     * This and the seven view fields below it exist only so unbind can remove the listeners it
     * attached.
     */
    private View orderFeeView;

    private View complainRiderView;

    private View shieldRiderView;

    private View callRiderView;

    private View questionMarkView;

    private View codePopCloseView;

    private View pickUpPhotoView;

    private View cancelOrderView;

    /**
     * Uses the target itself as the root to search, so the bound children must be descendants of
     * the OrderStatusView.
     */
    @UiThread
    public OrderStatusView_ViewBinding(OrderStatusView target) {
        this(target, target);
    }

    @UiThread
    public OrderStatusView_ViewBinding(OrderStatusView target, View source) {
        this.target = target;

        // Reused for every clickable view; the listeners capture the target parameter, not this
        // local, so reassigning it does not change listeners that were already attached.
        View view;
        target.indicator = Utils.findRequiredView(source, ViewIds.indicator, "field 'indicator'");
        target.orderStatusTag = Utils.findRequiredViewAsType(source, ViewIds.order_status_tag,
            "field 'orderStatusTag'", TextView.class);
        target.orderStatusTip = Utils.findRequiredViewAsType(source, ViewIds.order_status_tip,
            "field 'orderStatusTip'", TextView.class);
        target.orderMemo = Utils.findRequiredViewAsType(source, ViewIds.order_memo_reason,
            "field 'orderMemo'", TextView.class);
        target.orderSecondSend = Utils.findRequiredViewAsType(source, ViewIds.tv_order_second_send, "field 'orderSecondSend'", TextView.class);
        target.riderPhoto = Utils.findRequiredViewAsType(source, ViewIds.rider_photo,
            "field 'riderPhoto'", ImageView.class);
        target.riderName = Utils.findRequiredViewAsType(source, ViewIds.rider_name,
            "field 'riderName'", TextView.class);
        target.riderType = Utils.findRequiredViewAsType(source, ViewIds.rider_type,
            "field 'riderType'", TextView.class);
        target.riderSection = Utils.findRequiredView(source, ViewIds.order_rider_info,
            "field 'riderSection'");
        // The quoted description is only used in the exception message when the id is missing or
        // the cast below fails.
        view = Utils.findRequiredView(source, ViewIds.cancel_order,
            "field 'cancelOrder' and method 'cancelClick'");
        // Throws if the view found under cancel_order is not a TextView.
        target.cancelOrder = Utils.castView(view, ViewIds.cancel_order,
            "field 'cancelOrder'", TextView.class);
        cancelOrderView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // click's re-enable has posted on the main thread, so doClick runs once for a quick double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Each anonymous listener class has its own static dispatcher slot, separate from the
            // outer class's slot and from the other listeners'.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                // When the dispatcher accepts key "1", the listener and clicked view are passed to
                // it and cancelClick is not called.
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.cancelClick();
            }
        });
        // The fee section is bound as a plain View with no click handler; only the fee text inside
        // it is clickable.
        target.orderFeeSection = Utils.findRequiredView(source, ViewIds.order_fee_section,
            "field 'orderFeeSection'");
        view = Utils.findRequiredView(source, ViewIds.order_fee,
            "field 'orderFee' and method 'feeClick'");
        target.orderFee = Utils.castView(view, ViewIds.order_fee,
            "field 'orderFee'", TextView.class);
        orderFeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.feeClick();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.complain_rider,
            "field 'complainRider' and method 'complainClick'");
        target.complainRider = Utils.castView(view, ViewIds.complain_rider,
            "field 'complainRider'", TextView.class);
        complainRiderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.complainClick();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.shield_rider,
            "field 'shieldRider' and method 'shieldClick'");
        target.shieldRider = Utils.castView(view, ViewIds.shield_rider,
            "field 'shieldRider'", TextView.class);
        shieldRiderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.shieldClick();
            }
        });
        view = Utils.findRequiredView(source, ViewIds.call_rider,
            "field 'callRider' and method 'callClick'");
        target.callRider = Utils.castView(view, ViewIds.call_rider,
            "field 'callRider'", TextView.class);
        callRiderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.callClick();
            }
        });
        // From here until the question mark, the views are looked up and typed but get no
        // listener, so unbind only nulls them.
        target.oneMore = Utils.findRequiredViewAsType(source, ViewIds.one_more,
            "field 'oneMore'", TextView.class);
        target.orderSourceType = Utils.findRequiredViewAsType(source, ViewIds.order_source_type,
            "field 'orderSourceType'", ImageView.class);
        target.orderSourceNum = Utils.findRequiredViewAsType(source, ViewIds.order_source_num,
            "field 'orderSourceNum'", TextView.class);
        target.pickUpCodeSection = Utils.findRequiredView(source, ViewIds.pick_up_code_section,
            "field 'pickUpCodeSection'");
        target.pickUpCode = Utils.findRequiredViewAsType(source, ViewIds.pick_up_code,
            "field 'pickUpCode'", TextView.class);
        // Cast to ImageView rather than TextView; a layout change of this view's type would make
        // castView throw.
        view = Utils.findRequiredView(source, ViewIds.question_mark,
            "field 'questionMark' and method 'questionClick'");
        target.questionMark = Utils.castView(view, ViewIds.question_mark,
            "field 'questionMark'", ImageView.class);
        questionMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.questionClick();
            }
        });
        // The pop-up section and its close button are bound separately, so closeClick on the
        // target is where the section's visibility would be handled.
        target.pickUpCodePopSection = Utils.findRequiredView(source, ViewIds.pick_up_code_pop_section,
            "field 'pickUpCodePopSection'");
        view = Utils.findRequiredView(source, ViewIds.code_pop_close,
            "field 'codePopClose' and method 'closeClick'");
        target.codePopClose = Utils.castView(view, ViewIds.code_pop_close,
            "field 'codePopClose'", ImageView.class);
        codePopCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.closeClick();
            }
        });
        target.pickUpPhotoSection = Utils.findRequiredView(source, ViewIds.pick_up_photo_section,
            "field 'pickUpPhotoSection'");
        view = Utils.findRequiredView(source, ViewIds.pick_up_photo,
            "field 'pickUpPhoto' and method 'pickupClick'");
        target.pickUpPhoto = Utils.castView(view, ViewIds.pick_up_photo,
            "field 'pickUpPhoto'", ImageView.class);
        pickUpPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.pickupClick();
            }
        });
        // Bound last and without a listener; unbind must clear it as well.
        target.mTvReserve = Utils.findRequiredViewAsType(source, ViewIds.tv_reserve, "field 'mTvReserve'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Uses the outer class's dispatcher slot; when it accepts, nothing below runs and the
        // bindings stay in place.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        OrderStatusView target = this.target;
        // A second unbind finds target already null and throws instead of silently repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the state check above fails for any later call even
        // if a reset below throws.
        this.target = null;

        // Every field assigned in the constructor is nulled here; adding a binding there without
        // adding it here leaves the target holding that view after unbinding.
        target.indicator = null;
        target.orderStatusTag = null;
        target.orderStatusTip = null;
        target.orderMemo = null;
        target.orderSecondSend = null;
        target.riderPhoto = null;
        target.riderName = null;
        target.riderType = null;
        target.riderSection = null;
        target.cancelOrder = null;
        target.orderFeeSection = null;
        target.orderFee = null;
        target.complainRider = null;
        target.shieldRider = null;
        target.callRider = null;
        target.oneMore = null;
        target.orderSourceType = null;
        target.orderSourceNum = null;
        target.pickUpCodeSection = null;
        target.pickUpCode = null;
        target.questionMark = null;
        target.pickUpCodePopSection = null;
        target.codePopClose = null;
        target.pickUpPhotoSection = null;
        target.pickUpPhoto = null;
        target.mTvReserve = null;
        // The stored view references are needed here because the target's fields were nulled
        // above; removing the listeners also drops each listener's captured reference to the
        // target.
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
        orderFeeView.setOnClickListener(null);
        orderFeeView = null;
        complainRiderView.setOnClickListener(null);
        complainRiderView = null;
        shieldRiderView.setOnClickListener(null);
        shieldRiderView = null;
        callRiderView.setOnClickListener(null);
        callRiderView = null;
        questionMarkView.setOnClickListener(null);
        questionMarkView = null;
        codePopCloseView.setOnClickListener(null);
        codePopCloseView = null;
        pickUpPhotoView.setOnClickListener(null);
        pickUpPhotoView = null;
    }
}
