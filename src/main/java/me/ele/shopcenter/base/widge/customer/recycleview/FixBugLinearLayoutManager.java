/*
 * LinearLayoutManager that wraps the parent's layout and vertical scrolling in try/catch, so
 * exceptions from them do not leave RecyclerView's layout or scroll passes. Layout catches only
 * IndexOutOfBoundsException and logs it. Scrolling catches every Throwable and reports zero pixels
 * scrolled.
 */
package me.ele.shopcenter.base.widge.customer.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class FixBugLinearLayoutManager extends LinearLayoutManager {
    private static transient ISurgeon $surgeonFlag;

    public FixBugLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Four-argument form taking XML attributes and style resources, passed unchanged to
     * LinearLayoutManager.
     */
    public FixBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, recycler, state});
            return;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Logged under the class name; the layout pass then returns normally, with children as
            // they were when super threw.
            Log.e("FixBugLinearLayoutManager", "onLayoutChildren", e);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The dispatched result is unboxed to int, so the handler must return an Integer.
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, dy, recycler, state});
        }
        // Starts at 0 so that a failed scroll returns 0, which tells RecyclerView that no distance
        // was consumed.
        int result = 0;
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Throwable e) {
            // Any failure while scrolling is swallowed and reported as no scroll.
        }
        return result;
    }
}
