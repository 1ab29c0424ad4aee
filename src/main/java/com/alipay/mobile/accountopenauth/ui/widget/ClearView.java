/*
 * Draws a grey X centered horizontally and inset from the top by the same offset. Its arm length
 * is a fixed 13 dp, converted to pixels when drawn.
 */
package com.alipay.mobile.accountopenauth.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClearView extends View {
    private final static float LENGTH = 13f;
    private final static String DEFAULT_COLOR = "#999999";

    private Paint mPaint;
    private Context mContext;

    public ClearView(Context context) {
        this(context, null);
    }

    public ClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.mContext = getContext();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.parseColor(DEFAULT_COLOR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, at density 2.0 the arm length is 13 * 2 + 0.5 = 26.5, truncated to 26 px.
        float l = dp2px(mContext, LENGTH);

        // With a 100 px width, x = 50 - 13 = 37. The first stroke runs from (37,37) to (63,63).
        float x = getWidth() / 2 - l / 2;
        float y = x;
        float endx = x + l;
        float endy = y + l;
        canvas.drawLine(x, y, endx, endy, mPaint);

        // The second stroke reuses the same box in reverse, from (37,63) to (63,37), crossing the
        // first at its midpoint.
        x = endx - l;
        y = endy;
        endy = endy - l;
        canvas.drawLine(x, y, endx, endy, mPaint);

        super.onDraw(canvas);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest. A null context or any failure returns 0,
     * which shrinks both strokes to zero length.
     */
    private int dp2px(Context context, float dp) {
        if (context != null) {
            try {
                final float scale = context.getResources()
                        .getDisplayMetrics().density;
                return (int) (dp * scale + 0.5f);
            } catch (Throwable exp) {
                // ignore
            }
        }
        return 0;
    }
}
