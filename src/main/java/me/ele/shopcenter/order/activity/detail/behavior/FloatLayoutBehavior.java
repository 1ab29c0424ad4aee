/*
 * Places a CoordinatorLayout child so that its bottom sits topOffset pixels above the parent's
 * bottom edge. The parent lays the child out normally first, and the child is then shifted.
 * setTopOffset stores a new offset and asks the last laid-out child to lay out again, so the
 * change takes effect on the next pass.
 */
package me.ele.shopcenter.order.activity.detail.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

public class FloatLayoutBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private static transient ISurgeon $surgeonFlag;
    private int topOffset;
    private WeakReference<V> viewRef;

    public void setTopOffset(int value) 
    {
	if(InstrumentAPI.support($surgeonFlag,"2")) 
	{
	    $surgeonFlag.surgeon$dispatch("2",new Object[]{this,Integer.valueOf(value)});
	    return;
	}
        this.topOffset = value;
        WeakReference<V> weakReference = this.viewRef;
        // Before the first layout no child is remembered, so the new offset is only stored.
        if (weakReference != null && weakReference.get() != null) {
            this.viewRef.get().requestLayout();
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
	if(InstrumentAPI.support($surgeonFlag,"1")) 
	{
	    return((Boolean)$surgeonFlag.surgeon$dispatch("1",new Object[]{this,parent,child,Integer.valueOf(layoutDirection)})).booleanValue();
	}
        // Kept weakly so that the behavior does not hold a detached child alive.
        this.viewRef = new WeakReference<>(child);
        int parentHeight = parent.getHeight();
        parent.onLayoutChild(child, layoutDirection);
        // Shift = parentHeight − topOffset − childHeight. For example, parent 1000, offset 200 and
        // child 300 give +500, which moves a child laid out at top 0 to span 500..800.
        ViewCompat.offsetTopAndBottom(child, (parentHeight - this.topOffset) - child.getHeight());
        return true;
    }
}
