/*
 * Wires the two settlement rows of ChainstoreVerifyOtherActivity to its click handlers, on top of
 * what the parent binding sets up. The constructor runs super first, then looks up each required
 * view and attaches a debounced listener that forwards to settleModelClik or settleAccountClik.
 * unbind detaches both listeners and then hands over to the parent's unbind.
 */
package me.ele.shopcenter.account.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class ChainstoreVerifyOtherActivity_ViewBinding extends VerifyOtherActivity_ViewBinding{
    private static transient ISurgeon $surgeonFlag;
    /**
     * The activity receiving clicks. It is null once unbind has run, and a second unbind then
     * throws.
     */
    private ChainstoreVerifyOtherActivity target;

    private View settleModelView;
    private View settleAccountView;

    @UiThread
    public ChainstoreVerifyOtherActivity_ViewBinding(ChainstoreVerifyOtherActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChainstoreVerifyOtherActivity_ViewBinding(final ChainstoreVerifyOtherActivity target, View source) {
        super(target, source);
        this.target = target;


        View view;
        // findRequiredView throws if the id is absent. The description string names the handler in
        // that error.
        view = Utils.findRequiredView(source, ViewIds.verify_other_settle, "method 'settleModelClik'");
        settleModelView = view;
        // The debouncing listener drops a click that arrives too soon after another, so a double
        // tap does not start two fetches or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void doClick(View p0) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, p0});
                } else {
                    target.settleModelClik();
                }
            }
        });
        view = Utils.findRequiredView(source, ViewIds.verify_other_settle_account, "method 'settleAccountClik'");
        settleAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void doClick(View p0) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, p0});
                } else {
                    target.settleAccountClik();
                }
            }
        });
    }

    @Override
    public void unbind() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                // target is cleared first, so the binding counts as spent even before its
                // listeners are removed.
                this.target = null;

                this.settleModelView.setOnClickListener(null);
                this.settleModelView = null;
                this.settleAccountView.setOnClickListener(null);
                this.settleAccountView = null;

                // The parent's unbind runs last, after this class has released its own two views.
                super.unbind();
            }
        }
    }
}
