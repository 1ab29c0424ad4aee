/*
 * Binds an OrderDetailContentView to its child views. The constructor looks up each child by
 * resource id in a source view, stores it in the matching target field, and attaches debounced
 * click listeners that forward taps on two children to the target's delegateClick and copyClick.
 * unbind reverses this by nulling every assigned field, detaching both listeners and dropping the
 * target, and it may run only once per binding. unbind and both click listeners first ask
 * InstrumentAPI whether a handler exists for key "1"; if so, they hand their arguments to
 * surgeon$dispatch instead of running their own body.
 */
package me.ele.shopcenter.order.view.detail;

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

import me.ele.shopcenter.base.widge.ListviewInScrollView;

/**
 * Holds the binding state between construction and unbind; the target field doubles as the marker
 * that tells unbind whether it already ran.
 */
public class OrderDetailContentView_ViewBinding implements Unbinder {
    /**
     * Handler checked by unbind through InstrumentAPI.support; the normal body runs unless support
     * accepts it for key "1".
     */
    private static transient ISurgeon $surgeonFlag;
    private OrderDetailContentView target;
    /**
     * Kept apart from the target's fields so unbind can still remove the click listener after
     * those fields are nulled.
     */
    private View payClickDelegateView;
    private View orderIdCopyView;

    /**
     * Binds using the target itself as the source, so the children are searched for inside the
     * content view's own hierarchy.
     */
    @UiThread
    public OrderDetailContentView_ViewBinding(OrderDetailContentView target) {
        this(target, target);
    }

    /**
     * Every lookup uses the required variants from butterknife Utils, which throw when the id is
     * absent or the view has the wrong type; the quoted field description only feeds that error
     * message. Nothing is checked for null afterwards, so the layout must contain every listed id.
     */
    @UiThread
    public OrderDetailContentView_ViewBinding(final OrderDetailContentView target, View source) {
        this.target = target;
        target.orderStatusView = Utils.findRequiredViewAsType(source, ViewIds.order_status_view, "field 'orderStatusView'", OrderStatusView.class);
        target.sendAddress = Utils.findRequiredViewAsType(source, ViewIds.send_address, "field 'sendAddress'", TextView.class);
        target.sendName = Utils.findRequiredViewAsType(source, ViewIds.send_name, "field 'sendName'", TextView.class);
        target.receiveAddress = Utils.findRequiredViewAsType(source, ViewIds.receive_address, "field 'receiveAddress'", TextView.class);
        target.receiveName = Utils.findRequiredViewAsType(source, ViewIds.receive_name, "field 'receiveName'", TextView.class);
        // Plain findRequiredView is used because payClickDelegate is held as a View; the same
        // instance is kept locally for the listener and for unbind.
        View payClickView = Utils.findRequiredView(source, ViewIds.pay_click_delegate, "field 'payClickDelegate' and method 'delegateClick'");
        target.payClickDelegate = payClickView;
        this.payClickDelegateView = payClickView;
        // The debouncing listener filters repeated taps; a tap reaches target.delegateClick only
        // when no dispatch handler takes key "1".
        payClickView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.delegateClick();
            }
        });
        target.payTotal = Utils.findRequiredViewAsType(source, ViewIds.pay_total, "field 'payTotal'", TextView.class);
        target.payArrow = Utils.findRequiredViewAsType(source, ViewIds.pay_arrow, "field 'payArrow'", ImageView.class);
        target.payDistance = Utils.findRequiredViewAsType(source, ViewIds.pay_distance, "field 'payDistance'", TextView.class);
        target.payDetailSection = Utils.findRequiredView(source, ViewIds.pay_detail_section, "field 'payDetailSection'");
        target.payDetailList = Utils.findRequiredViewAsType(source, ViewIds.pay_detail_list, "field 'payDetailList'", ListviewInScrollView.class);
        target.priceDetailList = Utils.findRequiredViewAsType(source, ViewIds.price_detail_list, "field 'priceDetailList'", ListviewInScrollView.class);
        target.orderInsureSection = Utils.findRequiredViewAsType(source, ViewIds.ll_deliver_insure_section, "field 'orderInsureSection'", RelativeLayout.class);
        target.orderInsureTitle = Utils.findRequiredViewAsType(source, ViewIds.deliver_insure_title, "field 'orderInsureTitle'", TextView.class);
        target.orderInsure = Utils.findRequiredViewAsType(source, ViewIds.deliver_insure, "field 'orderInsure'", TextView.class);
        // Looked up once as a plain View so it can carry the listener, then cast separately into
        // the TextView field; castView reports a type mismatch using the field description.
        View copyView = Utils.findRequiredView(source, ViewIds.order_id_copy, "field 'orderIdCopy' and method 'copyClick'");
        target.orderIdCopy = Utils.castView(copyView, ViewIds.order_id_copy, "field 'orderIdCopy'", TextView.class);
        this.orderIdCopyView = copyView;
        // Taps on the order id copy view run target.copyClick after the same dispatch check as the
        // pay listener.
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                target.copyClick();
            }
        });
        target.orderId = Utils.findRequiredViewAsType(source, ViewIds.order_id, "field 'orderId'", TextView.class);
        target.placeOrderTime = Utils.findRequiredViewAsType(source, ViewIds.place_order_time, "field 'placeOrderTime'", TextView.class);
        target.wishDeliverTime = Utils.findRequiredViewAsType(source, ViewIds.wish_deliver_time, "field 'wishDeliverTime'", TextView.class);
        target.deliverType = Utils.findRequiredViewAsType(source, ViewIds.deliver_type, "field 'deliverType'", TextView.class);
        target.deliverInfo = Utils.findRequiredViewAsType(source, ViewIds.deliver_info, "field 'deliverInfo'", TextView.class);
        target.extraInfo = Utils.findRequiredViewAsType(source, ViewIds.extra_info, "field 'extraInfo'", TextView.class);
        target.tvCodeTitle = Utils.findRequiredViewAsType(source, ViewIds.tv_code_title, "field 'tvCodeTitle'", TextView.class);
        target.tvCodeInfo = Utils.findRequiredViewAsType(source, ViewIds.tv_code_info, "field 'tvCodeInfo'", TextView.class);
        target.rlReceiveCode = Utils.findRequiredViewAsType(source, ViewIds.rl_receive_code, "field 'rlReceiveCode'", RelativeLayout.class);
        target.drawbackArrow = Utils.findRequiredViewAsType(source, ViewIds.drawback_arrow, "field 'drawbackArrow'", ImageView.class);
        target.drawbackText = Utils.findRequiredViewAsType(source, ViewIds.drawback_text, "field 'drawbackText'", TextView.class);
        target.drawbackDetailList = Utils.findRequiredViewAsType(source, ViewIds.drawback_detail_list, "field 'drawbackDetailList'", ListviewInScrollView.class);
        target.drawbackDetailSection = Utils.findRequiredView(source, ViewIds.drawback_detail, "field 'drawbackDetailSection'");
        target.drawbackContainer = Utils.findRequiredViewAsType(source, ViewIds.drawback_container, "field 'drawbackContainer'", LinearLayout.class);
        target.overtimeContainer = Utils.findRequiredViewAsType(source, ViewIds.overtime_container, "field 'overtimeContainer'", RelativeLayout.class);
        target.overtimeText = Utils.findRequiredViewAsType(source, ViewIds.overtime_text, "field 'overtimeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        OrderDetailContentView target = this.target;
        // A second unbind finds target already null and throws, so each binding must be paired
        // with exactly one unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference first makes the check above fail on any later call, even if a
            // later step throws.
            this.target = null;
            target.orderStatusView = null;
            target.sendAddress = null;
            target.sendName = null;
            target.receiveAddress = null;
            target.receiveName = null;
            target.payClickDelegate = null;
            target.payTotal = null;
            target.payArrow = null;
            target.payDistance = null;
            target.payDetailSection = null;
            target.payDetailList = null;
            target.priceDetailList = null;
            target.orderInsureSection = null;
            target.orderInsureTitle = null;
            target.orderInsure = null;
            target.orderIdCopy = null;
            target.orderId = null;
            target.placeOrderTime = null;
            target.wishDeliverTime = null;
            target.deliverType = null;
            target.deliverInfo = null;
            target.extraInfo = null;
            target.tvCodeTitle = null;
            target.tvCodeInfo = null;
            target.rlReceiveCode = null;
            target.drawbackArrow = null;
            target.drawbackText = null;
            target.drawbackDetailList = null;
            target.drawbackDetailSection = null;
            target.drawbackContainer = null;
            target.overtimeContainer = null;
            target.overtimeText = null;
            // Listeners are removed through the locally kept views, because the target's
            // payClickDelegate and orderIdCopy fields were nulled just above; removing them also
            // drops the anonymous listeners' reference to the target.
            this.payClickDelegateView.setOnClickListener(null);
            this.payClickDelegateView = null;
            this.orderIdCopyView.setOnClickListener(null);
            this.orderIdCopyView = null;
        }
    }
}
