/*
 * Binds and unbinds the switchZfb field of a PaySetActivity. The constructors look up the Switch
 * by id and store it in the activity, and unbind clears it. Only unbind checks InstrumentAPI for a
 * surgeon id before running its body.
 */
package me.ele.shopcenter.settings.activity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class PaySetActivity_ViewBinding implements Unbinder {

    private static transient ISurgeon $surgeonFlag;


    private PaySetActivity target;

    @UiThread
    public PaySetActivity_ViewBinding(PaySetActivity target) {
        // The window's decor view is used as the search root, so the activity's content must
        // already be attached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySetActivity_ViewBinding(PaySetActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException naming "field
        // 'switchZfb'" when the view is missing or is not a Switch.
        target.switchZfb = Utils.findRequiredViewAsType(source, ViewIds.switch_zfb_open, "field 'switchZfb'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new java.lang.Object[]{this});
            return;
        }
        PaySetActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchZfb = null;
    }
}
