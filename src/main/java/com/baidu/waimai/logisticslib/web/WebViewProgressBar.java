/*
 * Thin bar drawn across the top of the view; its drawn width tracks the progress percentage set by
 * setProgress.
 */
package com.baidu.waimai.logisticslib.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.waimai.logisticslib.R;

public class WebViewProgressBar extends View {
    private static final int HEIGHT = 5;
    private Paint paint;
    /**
     * Starts at 1, so one percent of the width is drawn before the first update. setProgress does
     * not clamp, so keeping the value between 0 and 100 is up to the caller.
     */
    private int progress = 1;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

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
        paint.setStrokeWidth(HEIGHT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(R.color.pt_blue));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: a width of 1080 at progress 45
        // gives 1080*45/100 = 486 pixels.
        canvas.drawRect(0, 0, getWidth() * progress / 100, HEIGHT, paint);
    }
}
