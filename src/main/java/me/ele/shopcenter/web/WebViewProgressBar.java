/*
 * Draws a bar along the top of the view whose length tracks a percentage; setProgress stores the
 * value and invalidates, and onDraw reads it back to size the rectangle.
 */
package me.ele.shopcenter.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.resources.ColorIds;

/**
 * webviewProgressBar
 */
public class WebViewProgressBar extends View {

    /**
     * Read by onDraw as a percentage of the view width; the starting value of 1 draws a sliver
     * before any update.
     */
    private int progress = 1;
    private Paint paint;

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(ColorIds.pt_blue));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps small percentages from truncating to zero: width 720
        // and progress 35 give 720*35/100 = 252 pixels.
        canvas.drawRect(0, 0, getWidth() * progress / 100, 5, paint);
    }
}
