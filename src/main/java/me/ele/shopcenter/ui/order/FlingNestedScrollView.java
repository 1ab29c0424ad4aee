/*
 * A NestedScrollView whose fling can be switched off: while canFling is false, the fling at the
 * end of a drag is dropped, so dragging still scrolls but no momentum scroll follows.
 */
package me.ele.shopcenter.ui.order;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class FlingNestedScrollView extends NestedScrollView{

    /**
     * Starts true, so the view behaves like a plain NestedScrollView until setCanFling(false) is
     * called.
     */
    private boolean canFling = true;

    public FlingNestedScrollView(Context context) {
        super(context);
    }

    public FlingNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The velocity is discarded entirely, not scaled down.
     */
    @Override
    public void fling(int velocityY) {
        if (canFling) {
            super.fling(velocityY);
        }
    }

    public void setCanFling(boolean can){
        this.canFling = can;
    }

}
