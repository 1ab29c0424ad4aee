/*
 * Connects JalvaVelTwoResultLayout to its inflated views. ButterKnife.bind on the layout calls the
 * two-argument constructor with the layout as both target and source. That constructor finds the
 * two count labels, the two lists and the confirm view, casts each to its field type, and sends
 * confirm clicks to onConfimClick. unbind reverses this once, nulling the fields and removing the
 * listener.
 */
package me.ele.shopcenter.sendorder.view.jalvavel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;

/**
 * Binds the views of JalvaVelTwoResultLayout and routes clicks on the confirm view to
 * onConfimClick.
 */
public class JalvaVelTwoResultLayout_ViewBinding implements Unbinder {
    /**
     * Instrumentation hook. When it is active for a method's key, the call is dispatched to it and
     * the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private JalvaVelTwoResultLayout target;

    /**
     * Kept so unbind can remove the click listener after the target's field has been cleared.
     */
    private View confimView;

    @UiThread
    public JalvaVelTwoResultLayout_ViewBinding(JalvaVelTwoResultLayout target) {
        // Searches the layout itself for its child views.
        this(target, target);
    }

    @UiThread
    public JalvaVelTwoResultLayout_ViewBinding(final JalvaVelTwoResultLayout target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // or the view has the wrong type.
        target.mJalvaVelTwoResultFailTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_two_fail_result_textview, "field 'mJalvaVelTwoResultFailTextView'", TextView.class);
        target.mJalvaVelTwoResultFailRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_two_fail_result_recyclerview, "field 'mJalvaVelTwoResultFailRecyclerView'", MaxHeightRecyclerView.class);
        target.mJalvaVelTwoResultSuccessTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_two_success_result_textview, "field 'mJalvaVelTwoResultSuccessTextView'", TextView.class);
        target.mJalvaVelTwoResultSuccessRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_two_success_result_recyclerview, "field 'mJalvaVelTwoResultSuccessRecyclerView'", MaxHeightRecyclerView.class);
        int confimId = ViewIds.bulk_invoice_end_two_success_result_confim;
        // A single lookup serves both the field and the click method, so the description names
        // both.
        View view = Utils.findRequiredView(source, confimId, "field 'mJalvaVelTwoResultComfimTextView' and method 'onConfimClick'");
        target.mJalvaVelTwoResultComfimTextView = Utils.castView(view, confimId, "field 'mJalvaVelTwoResultComfimTextView'", TextView.class);
        confimView = view;
        // Taps arriving before the main thread runs the listener's reset are ignored, so a quick
        // double tap calls onConfimClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.onConfimClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        JalvaVelTwoResultLayout target = this.target;
        // A repeated unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJalvaVelTwoResultFailTextView = null;
        target.mJalvaVelTwoResultFailRecyclerView = null;
        target.mJalvaVelTwoResultSuccessTextView = null;
        target.mJalvaVelTwoResultSuccessRecyclerView = null;
        target.mJalvaVelTwoResultComfimTextView = null;

        // Removing the listener drops its captured reference to the target.
        confimView.setOnClickListener(null);
        confimView = null;
    }
}
