/*
 * Wires OrderTimelineDialog's annotated fields and close handler to views found under a root view.
 * The constructor looks up each required id, assigns the result into the dialog's fields and
 * routes close-button clicks to onClickCloseDialog. unbind reverses this exactly once: it nulls
 * the fields and the target and detaches the click listener.
 */
package me.ele.shopcenter.order.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ViewIds;

public class OrderTimelineDialog_ViewBinding implements Unbinder {
    private static transient ISurgeon $surgeonFlag;
    private OrderTimelineDialog target;
    private View closeButtonView;

    @UiThread
    public OrderTimelineDialog_ViewBinding(OrderTimelineDialog target2) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public OrderTimelineDialog_ViewBinding(final OrderTimelineDialog target2, View source) 
    {
        this.target = target2;
        // Throws if the id is missing or the view is not of the expected type. The string names
        // the field in that error message.
        target2.timelineNodeContainer = (LinearLayout) Utils.findRequiredViewAsType(source, ViewIds.activity_order_timeline, "field 'timelineNodeContainer'", LinearLayout.class);
        target2.scrollView = (ScrollView) Utils.findRequiredViewAsType(source, ViewIds.scroll_view, "field 'scrollView'", ScrollView.class);
        target2.coverView = Utils.findRequiredView(source, ViewIds.cover, "field 'coverView'");
        View view = source;
        // Kept so that unbind can remove the listener later.
        View closeButtonView = Utils.findRequiredView(view, ViewIds.btn_close, "method 'onClickCloseDialog'");
        this.closeButtonView = closeButtonView;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
	    private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View p0) 
	    {
		if(InstrumentAPI.support($surgeonFlag,"1")) 
		{
		    $surgeonFlag.surgeon$dispatch("1",new Object[]{this,p0});
		    return;
		}
                target2.onClickCloseDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() 
    {
	if(InstrumentAPI.support($surgeonFlag,"1")) 
	{
	    $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
	    return;
	}
        OrderTimelineDialog target2 = this.target;
        // target acts as the bound flag. A second unbind finds it null and throws
        // IllegalStateException.
        if (target2 != null) {
            this.target = null;
            target2.timelineNodeContainer = null;
            target2.scrollView = null;
            target2.coverView = null;
            this.closeButtonView.setOnClickListener(null);
            this.closeButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
