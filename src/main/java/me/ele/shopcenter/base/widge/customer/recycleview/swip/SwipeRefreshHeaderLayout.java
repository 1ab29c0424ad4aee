/*
 * A FrameLayout that gives every RefreshHeader and SwipeStatusListener callback an empty body, so
 * a subclass overrides only the stages it reacts to. On its own it reacts to nothing and draws
 * only the children it is given. The two shorter constructors chain to the three-argument one with
 * a null attribute set and a zero default style.
 */
package me.ele.shopcenter.base.widge.customer.recycleview.swip;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshHeader, SwipeStatusListener {
    public SwipeRefreshHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwipeRefreshHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMove(int swipingOffset, boolean triggered, boolean atPivot) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }
}
