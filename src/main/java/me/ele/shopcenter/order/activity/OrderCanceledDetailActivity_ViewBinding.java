/*
 * Connects OrderCanceledDetailActivity's view fields to views looked up by id in a source view,
 * and sends clicks on the submit view to its cancel() method. The one-argument constructor uses
 * the window's decor view as that source. unbind clears every field and the click listener, and it
 * may run only once per binding.
 */
package me.ele.shopcenter.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderCanceledDetailActivity_ViewBinding implements Unbinder {
    private OrderCanceledDetailActivity target;

    /**
     * Kept so unbind can remove the click listener from the submit view.
     */
    private View view1908;

    @UiThread
    public OrderCanceledDetailActivity_ViewBinding(OrderCanceledDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderCanceledDetailActivity_ViewBinding(final OrderCanceledDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field when the view is missing or of another
        // type.
        target.svCancelDeatil = Utils.findRequiredViewAsType(source, ViewIds.sv_cancel_deatil, "field 'svCancelDeatil'", ScrollView.class);
        view = Utils.findRequiredView(source, ViewIds.tv_submit, "field 'mTvSubmit' and method 'cancel'");
        target.mTvSubmit = Utils.castView(view, ViewIds.tv_submit, "field 'mTvSubmit'", TextView.class);
        view1908 = view;
        // The debouncing listener drops clicks that arrive right after an earlier one, so a double
        // tap calls cancel() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        target.mRlCancelReason = Utils.findRequiredViewAsType(source, ViewIds.rl_cancel_reason, "field 'mRlCancelReason'", RelativeLayout.class);
        target.mEtOtherReason = Utils.findRequiredViewAsType(source, ViewIds.et_cancel_reason, "field 'mEtOtherReason'", EditText.class);
        target.mRvReason = Utils.findRequiredViewAsType(source, ViewIds.rv_reason, "field 'mRvReason'", RecyclerView.class);
        target.tvCancelHint = Utils.findRequiredViewAsType(source, ViewIds.tv_cancel_hint, "field 'tvCancelHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCanceledDetailActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svCancelDeatil = null;
        target.mTvSubmit = null;
        target.mRlCancelReason = null;
        target.mEtOtherReason = null;
        target.mRvReason = null;
        target.tvCancelHint = null;

        view1908.setOnClickListener(null);
        view1908 = null;
    }
}
