/*
 * Adds a 50 dp bottom offset to each cell in the calendar grid's last row of days, and default
 * offsets to every other item. The size of that row is the remainder of the non-footer item count
 * divided by spanCount, and that many items at the end of the adapter get the offset.
 */
package me.ele.shopcenter.order.view.ordercalendar;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.ele.shopcenter.base.utils.InputViewUtils;

/**
 * 最后一行额外加上一点间隔。
 */
public class LastRowSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Columns per row; must not be zero, since getItemOffsets divides by it.
     */
    private int spanCount;

    public LastRowSpacingDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (parent.getChildCount() <= 0) return;

        int pos = parent.getChildAdapterPosition(view);

        RecyclerView.Adapter<?> adapter = parent.getAdapter();

        // The adapter must be an OrderCalendarAdapter, or this cast throws ClassCastException.
        int total = adapter.getItemCount() - ((OrderCalendarView.OrderCalendarAdapter) adapter).getFooterCount(); // 减去footer数量
        int remainder = total % spanCount; // 取余得出最后一行的数量
        // Example: 30 items minus 4 footers is 26, and 26 % 7 = 5, so the last 5 adapter positions
        // get the offset; with 28 the remainder is 0, so a full row of 7 does.
        int count = remainder == 0 ? remainder + spanCount : remainder; // 修复0的情况

        if (pos > parent.getAdapter().getItemCount() - 1
                || pos <= parent.getAdapter().getItemCount() - 1 - count) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        outRect.bottom = InputViewUtils.dpToPx(50.0F);
    }

}
