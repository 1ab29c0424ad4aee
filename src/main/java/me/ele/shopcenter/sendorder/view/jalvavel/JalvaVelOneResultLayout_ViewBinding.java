/*
 * Connects JalvaVelOneResultLayout to its inflated views. ButterKnife.bind on the layout calls the
 * two-argument constructor with the layout as both target and source. That constructor looks up
 * each required view, casts it to the field's type and wires the confirm view to confimClick.
 * unbind reverses this exactly once, nulling the fields and removing the click listener so the
 * binding stops referring to them.
 */
package me.ele.shopcenter.sendorder.view.jalvavel;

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

import me.ele.shopcenter.sendorder.view.MaxHeightRecyclerView;

/**
 * Binds the views of JalvaVelOneResultLayout and routes clicks on the confirm view to
 * confimClick.
 */
public class JalvaVelOneResultLayout_ViewBinding implements Unbinder {
    /**
     * Instrumentation hook. When it is active for a method's key, the call is dispatched to it and
     * the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private JalvaVelOneResultLayout target;

    /**
     * Kept so unbind can remove the click listener after the target's field has been cleared.
     */
    private View confimView;

    @UiThread
    public JalvaVelOneResultLayout_ViewBinding(JalvaVelOneResultLayout target) {
        // Searches the layout itself for its child views.
        this(target, target);
    }

    @UiThread
    public JalvaVelOneResultLayout_ViewBinding(final JalvaVelOneResultLayout target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // or the view has the wrong type.
        target.mJalvaVelOneResultIconImageView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_one_result_icon_imageview, "field 'mJalvaVelOneResultIconImageView'", ImageView.class);
        target.mJalvaVelOneResultTitlteTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_one_result_title_textview, "field 'mJalvaVelOneResultTitlteTextView'", TextView.class);
        target.mJalvaVelOneResultContentTextView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_one_result_content_textview, "field 'mJalvaVelOneResultContentTextView'", TextView.class);
        target.mJalvaVelOneResultRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.bulk_invoice_end_one_result_recyclerview, "field 'mJalvaVelOneResultRecyclerView'", MaxHeightRecyclerView.class);
        int confimId = ViewIds.bulk_invoice_end_one_result_confim;
        // A single lookup serves both the field and the click method, so the description names
        // both.
        View view = Utils.findRequiredView(source, confimId, "field 'mJalvaVelOneResultConfimTextView' and method 'confimClick'");
        target.mJalvaVelOneResultConfimTextView = Utils.castView(view, confimId, "field 'mJalvaVelOneResultConfimTextView'", TextView.class);
        confimView = view;
        // A second tap that arrives before the main thread runs the listener's reset is ignored,
        // so rapid taps call confimClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, p0});
                    return;
                }
                target.confimClick();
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
        JalvaVelOneResultLayout target = this.target;
        // A repeated unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJalvaVelOneResultIconImageView = null;
        target.mJalvaVelOneResultTitlteTextView = null;
        target.mJalvaVelOneResultContentTextView = null;
        target.mJalvaVelOneResultRecyclerView = null;
        target.mJalvaVelOneResultConfimTextView = null;

        // Removing the listener drops its reference to the target, which the anonymous listener
        // captured.
        confimView.setOnClickListener(null);
        confimView = null;

    }
}
