/*
 * Adds mSpace pixels of horizontal gap on both sides of each RecyclerView item, leaving top and
 * bottom as the superclass sets them.
 */
package me.ele.im.uikit.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static transient ISurgeon $surgeonFlag;

    int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, outRect, view, parent, state});
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // Both sides get the full space, so neighbouring items end up twice mSpace apart; e.g.
        // space 8 gives a 16px gap between items and 8px at the list edges.
        outRect.left = mSpace;
        outRect.right = mSpace;
    }
}
