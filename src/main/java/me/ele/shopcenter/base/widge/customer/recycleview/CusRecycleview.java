/*
 * Extends RecyclerView with an event-reporting helper and an optional divider decoration.
 * initHelper must run before updateItem, which passes a code and count to the helper's
 * reportEvent; dispose releases the helper if one was created. setDisplayDivider adds an inner
 * ItemDecoration that reserves space below each child and paints a drawable there. Every method
 * first checks the shared static $surgeonFlag: when InstrumentAPI.support accepts the method's
 * key, the call goes to surgeon$dispatch with this and the arguments, and the local body is
 * skipped.
 */
package me.ele.shopcenter.base.widge.customer.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import androidx.core.content.ContextCompat;
import widget.adapter.EmptyStateConfig;
import widget.adapter.EventReporter;
import app.resources.DrawableIds;

public class CusRecycleview extends RecyclerView {
    /**
     * Static, so shared by every instance; each method pairs it with its own key string.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Assigned only by initHelper and null until then; dispose checks for that null before
     * releasing.
     */
    private EventReporter helper;


    public CusRecycleview(Context context) {
        super(context);
    }

    public CusRecycleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Passes the code and count unchanged to the helper's reportEvent, so initHelper has to have
     * run first.
     */
    public void updateItem(String code, int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, code, count});
            return;
        }
        helper.reportEvent(code, count);
    }

    public void initHelper() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Builds the helper with an empty string for its EmptyStateConfig; a later call replaces
        // the current helper.
        helper = createHelper("");
    }

    private EventReporter createHelper(String emptyStr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The dispatched result is cast to EventReporter, so the handler has to return one.
            return (EventReporter) surgeon.surgeon$dispatch("2", new Object[]{this, emptyStr});
        }
        // Wraps the given string in a config and binds the new reporter to this view.
        EmptyStateConfig config = new EmptyStateConfig(emptyStr);
        return new EventReporter(this, config);
    }

    public void dispose() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Allows dispose before initHelper; the field keeps its reference after release.
        if (helper != null) {
            helper.release();
        }
    }

    /**
     * 设置带有分割线的样式
     *
     * @param dividerHeight 分割线高度
     */
    public void setDisplayDivider(int dividerHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, dividerHeight});
            return;
        }
        // Each call adds another decoration, so two calls stack two offsets and two dividers per
        // item.
        addItemDecoration(new DividerItemDecoration(getContext(), dividerHeight));
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing view; its
     * $surgeonFlag and key strings are separate from the outer class's.
     */
    public class DividerItemDecoration extends ItemDecoration {
        private static transient ISurgeon $surgeonFlag;

        private Drawable divider;

        private int dividerHeight;

        private int dividerStartMargin;

        public DividerItemDecoration(Context context, int dividerHeight) {
            // Loaded once here; onDrawOver reuses this one drawable for every child by resetting
            // its bounds.
            divider = ContextCompat.getDrawable(context, DrawableIds.base_shape_msg_divider_bg);
            this.dividerHeight = dividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, outRect, view, parent, state});
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // Overwrites what the superclass set: no space on the left, top or right, and
            // dividerHeight pixels below each item, e.g. 2 gives each child a 2 px gap underneath.
            outRect.set(0, 0, 0, dividerHeight);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, c, parent, state});
                return;
            }
            // The horizontal extent follows the parent's content area, so the divider stops at the
            // padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) { // 遍历所有的Child 来绘制
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Places the divider just under the child's bottom margin; the drawn height comes
                // from the drawable's intrinsic height, not from dividerHeight.
                int top = child.getBottom() + params.bottomMargin; // top、bottom 上下偏移
                int bottom = top + divider.getIntrinsicHeight();
                // A positive margin insets both ends equally: left padding 16, width 400, right
                // padding 16 and margin 10 give bounds from 26 to 374.
                if(dividerStartMargin > 0) {
                    divider.setBounds(left + dividerStartMargin, top, right - dividerStartMargin, bottom);
                } else {
                    divider.setBounds(left, top, right, bottom);
                }
                divider.draw(c); // 开始绘制
            }
        }

    }

}
