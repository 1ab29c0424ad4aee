/*
 * Adds fixed pixel spacing around items in a RecyclerView that uses a LinearLayoutManager. The
 * leading side and both cross-axis sides of every item get spacing, while the trailing side gets
 * it only on the last item, so neighbouring items are separated by one gap rather than two. The
 * ISurgeon hook can take over the whole calculation.
 */
package ui.dialog2;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private static transient ISurgeon $surgeonFlag;
    public int horizontalSpacing;
    public int verticalSpacing;

    public SpaceItemDecoration2(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // The cast is unchecked, so the parent must use a LinearLayoutManager or a subclass of it,
        // or this line throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            final int position = parent.getChildAdapterPosition(view);
            // Vertical example with three items and spacing (h, v): every item gets top v and left
            // and right h, and only position 2 also gets bottom v, so items sit v apart with v at
            // both ends.
            if (position == layoutManager.getItemCount() - 1) {
                //最后一个
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        } else {
            //水平
            final int position = parent.getChildAdapterPosition(view);
            // The horizontal case mirrors it. With DialogHelper's (20, 0), coupons sit 20 px
            // apart, with 20 px before the first and after the last, and no vertical padding.
            if (position == layoutManager.getItemCount() - 1) {
                //最后一个
                outRect.right = horizontalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }
}
