/*
 * Draws a row of page-indicator marks, one per page, each as a short horizontal line, and shows
 * the mark at the selected index in its own color. Callers configure it through chained setters,
 * size it with calcDotsSize, and move the highlight with setSelected.
 */
package com.lorrezo.android.mist.flex.node.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.lorrezo.android.mist.flex.node.FlexValue;

public class PageIndicatorView extends View {

    protected float dotSpacing;
    protected float dotSize;
    protected int dotCount;
    protected float dotRadius;
    protected int selectedIndex;
    protected int unselectedColor;
    protected int selectedColor;

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // drawLine strokes with this width, so each mark is a line about 1dp thick.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
        selectedIndex = 0;
        unselectedColor = Integer.MAX_VALUE;
        selectedColor = Color.WHITE;
    }

    /**
     * Returns {width, height} encoded by FlexValue. Each mark gets a slot ten times dotSize and
     * each gap is four times dotSize, so 3 marks of size 2 give width 20*3 + 8*2 = 76 and height
     * 20. Zero or one mark adds no gap.
     */
    public static long[] calcDotsSize(int dotCount, float dotSize) {
        float itemLen = dotSize * 10;
        return new long[]{FlexValue.encode(itemLen * dotCount + dotSize * 4 * Math.max(0, dotCount - 1), 1), FlexValue.encode(itemLen, 1)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With zero or one page there is nothing to indicate, so nothing is drawn.
        if (dotCount <= 1) {
            return;
        }
        for (int i = 0; i < dotCount; i++) {
            if (selectedIndex == i) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            // Marks run left to right in steps of spacing plus size, so spacing 4 and size 6 put
            // mark 2 from x 20 to 26, at height size/2.
            float offset = i * (dotSpacing + dotSize);
            canvas.drawLine(offset, dotSize / 2, offset + dotSize, dotSize / 2, paint);
        }
    }

    /**
     * Redraws only when the index actually changes; an index outside 0..dotCount-1 leaves every
     * mark unselected.
     */
    public void setSelected(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            invalidate();
        }
    }

    /**
     * The setters only store a value and return this for chaining; none of them redraws, so a
     * change appears on the next draw.
     */
    public PageIndicatorView setDotSpacing(float dotSpacing) {
        this.dotSpacing = dotSpacing;
        return this;
    }

    public PageIndicatorView setDotSize(float dotSize) {
        this.dotSize = dotSize;
        return this;
    }

    public PageIndicatorView setDotCount(int dotCount) {
        this.dotCount = dotCount;
        return this;
    }

    public PageIndicatorView setDotRadius(float dotRadius) {
        this.dotRadius = dotRadius;
        return this;
    }

    public PageIndicatorView setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public PageIndicatorView setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        return this;
    }
}
