/*
 * Wires a TipLayout's two TextViews and its done click to views found by id under a root, and
 * undoes that wiring on unbind. The one-argument constructor uses the layout itself as the root.
 * unbind may run only once: it nulls the layout's fields, detaches the listener and clears target,
 * and a second call throws IllegalStateException.
 */
package me.ele.shopcenter.base.view;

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

public class TipLayout_ViewBinding implements Unbinder {
    private static transient ISurgeon $surgeonFlag;
    private TipLayout target;
    private View doneClickView;

    @UiThread
    public TipLayout_ViewBinding(TipLayout target) {
        this(target, target);
    }

    @UiThread
    public TipLayout_ViewBinding(final TipLayout layout, View view) {
        this.target = layout;
        layout.dialogTipContentTextView = Utils.findRequiredViewAsType(view, ViewIds.dialog_tip_content_textview, "field \'dialogTipContentTextView\'", TextView.class);
        // The done view is looked up once and serves as both field and click source; the
        // description names both uses, so the lookup's failure message covers both.
        View view2 = Utils.findRequiredView(view, ViewIds.dialog_tip_done_textview, "field \'dialogDoneTextView\' and method 'setDoneClick\'");
        layout.dialogDoneTextView = Utils.castView(view2, ViewIds.dialog_tip_done_textview, "field \'dialogDoneTextView\'", TextView.class);
        // Kept only so unbind can remove the listener it set.
        this.doneClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                layout.setDoneClick();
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
        // A non-null target marks the bindings as live; clearing it first makes any later call
        // take the throwing path.
        TipLayout target = this.target;
        if (target != null) {
            this.target = null;
            target.dialogTipContentTextView = null;
            target.dialogDoneTextView = null;
            this.doneClickView.setOnClickListener(null);
            this.doneClickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
