/*
 * Binds BatchProductBottomLayout's four TextView fields to views found by id under a source view,
 * and clears them again on unbind. The constructor looks up each view as required and
 * type-checked. unbind nulls the fields and the stored target, so a second unbind fails.
 */
package me.ele.shopcenter.sendorder.dialog.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class BatchProductBottomLayout_ViewBinding implements Unbinder {

    private static transient ISurgeon $surgeonFlag;

    private BatchProductBottomLayout target;

    @UiThread
    public BatchProductBottomLayout_ViewBinding(BatchProductBottomLayout target) {
        // Uses the layout itself as the search root, which works because initViews inflates the
        // children into it.
        this(target, target);
    }

    @UiThread
    public BatchProductBottomLayout_ViewBinding(BatchProductBottomLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is absent or the
        // view is not a TextView.
        target.tv_total_pay_price = Utils.findRequiredViewAsType(source, ViewIds.tv_total_pay_price, "field 'tv_total_pay_price'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, ViewIds.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_total_price_content = Utils.findRequiredViewAsType(source, ViewIds.tv_total_price_content, "field 'tv_total_price_content'", TextView.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, ViewIds.tv_submit, "field 'tv_submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }


        BatchProductBottomLayout target = this.target;
        // A second call throws because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding no longer holds the layout even if a later step throws.
        this.target = null;

        target.tv_total_pay_price = null;
        target.tv_total_price = null;
        target.tv_total_price_content = null;
        target.tv_submit = null;
    }
}
