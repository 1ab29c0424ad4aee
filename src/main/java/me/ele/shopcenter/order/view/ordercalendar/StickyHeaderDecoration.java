/*
 * Draws a sticky section header over a RecyclerView that uses the order calendar adapter.
 * onDrawOver takes the title of the first visible item and looks for the first visible child of
 * view type 2, which it treats as the next header. When that header has a different title and its
 * top has entered the 26dp band, the painted header is shifted up by the overlap, so the incoming
 * header pushes it off. The paints are set up once in the constructor and reused on every frame.
 */
package me.ele.shopcenter.order.view.ordercalendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorIds;

import me.ele.shopcenter.base.utils.ResourceUtils;

/**
 * 分割标题线
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    Paint headerBackgroundPaint = new Paint();
    Paint headerTextPaint = new Paint();
    Paint dividerPaint = new Paint();
    /**
     * Filled by getTextBounds on each draw so the title's height can be used to centre it
     * vertically.
     */
    private Rect textBounds = new Rect();

    public StickyHeaderDecoration() {
        this.headerBackgroundPaint.setColor(ResourceUtils.getColor(ColorIds.color_f5f5f5));
        this.headerBackgroundPaint.setStyle(Paint.Style.FILL);
        this.headerTextPaint.setColor(ResourceUtils.getColor(ColorIds.black_99));
        this.headerTextPaint.setAntiAlias(true);
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setColor(ResourceUtils.getColor(ColorIds.color_e6e6e6));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // With no children there is no first item to take a title from, so nothing is drawn.
        if (parent.getChildCount() <= 0) {
            return;
        }
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        //header height: 26dp converted to px
        final int headerHeight = (int) ((26 * density + 0.5f));
        // The cast assumes the adapter is an OrderCalendarAdapter, whose items list is indexed by
        // adapter position below.
        OrderCalendarView.OrderCalendarAdapter adapter = (OrderCalendarView.OrderCalendarAdapter) parent.getAdapter();
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        // The first child may have no adapter position, so that frame is skipped rather than
        // indexing items with -1.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        String currentTitle = adapter.items.get(firstPosition).getTitle();
        String nextTitle = "";
        int nextHeaderTop = 0;
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Only the first visible child of view type 2 with a valid position is taken; later
            // ones are ignored.
            if (2 == parent.getChildViewHolder(child).getItemViewType() && position != RecyclerView.NO_POSITION) {
                nextTitle = adapter.items.get(position).getTitle();
                nextHeaderTop = child.getTop();
                break;
            }
        }

        // Example with density 2: headerHeight is (int)(52.5) = 52; if the next header's top is 30
        // and its title differs, offset = 52 - 30 = 22 and the header spans y -22 to 30.
        if (!nextTitle.equals(currentTitle) && nextHeaderTop < headerHeight) {
            offset = headerHeight - nextHeaderTop;
        }
        c.drawRect(parent.getLeft(), 0 - offset, parent.getRight(), headerHeight - offset, this.headerBackgroundPaint);
        this.headerTextPaint.setTextAlign(Paint.Align.CENTER);
        //header title size: 16dp converted to px
        this.headerTextPaint.setTextSize(16 * density + 0.5f);
        this.headerTextPaint.getTextBounds(currentTitle, 0, currentTitle.length(), this.textBounds);
        // The baseline uses integer halves: with headerHeight 52, offset 0 and a text height of
        // 20, y = 52 - (26 - 10) = 36.
        c.drawText(currentTitle, parent.getRight() / 2, headerHeight - offset - (headerHeight / 2 - this.textBounds.height() / 2), this.headerTextPaint);
        this.dividerPaint.setStrokeWidth(density * 1);
        // Uses the same offset as the background, so it moves up together with the header.
        c.drawLine(parent.getLeft(), 0 - offset, parent.getRight(), 3 - offset, this.dividerPaint);
    }
}
