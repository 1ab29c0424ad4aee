// Stand-in for the RecyclerViewDivider library (com.fondesa:recycler-view-divider): a line between rows.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int insetStart;
    private final int insetEnd;
    private final boolean hideLastDivider;

    private RecyclerViewDivider(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        insetStart = builder.insetStart;
        insetEnd = builder.insetEnd;
        hideLastDivider = builder.hideLastDivider;
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && !(hideLastDivider && position == count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + insetStart, top,
                        parent.getWidth() - parent.getPaddingRight() - insetEnd, top + size, paint);
            }
        }
    }

    public static class Builder {
        private int color;
        private int size = 1;
        private int insetStart;
        private int insetEnd;
        private boolean hideLastDivider;

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder inset(int start, int end) {
            this.insetStart = start;
            this.insetEnd = end;
            return this;
        }

        public Builder hideLastDivider() {
            this.hideLastDivider = true;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
