/*
 * Darkens the whole image view except a rectangle given by the public left, top, right and bottom
 * fields. Callers set those fields and invalidate. onDraw clips the rectangle out and fills
 * everything else with translucent black. Move events are consumed here.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GuideMaskView extends AppCompatImageView {

    public int left;
    public int right;
    public int top;
    public int bottom;
    int edgeSize = 20;
    int strokeWidth = 2;

    Paint maskPaint = new Paint();
    Path cutoutPath = new Path();
    public GuideMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuideMaskView(Context context) {
        super(context);
    }

    public int getMaskLeft() {
        return left;
    }

    public int getMaskRight() {
        return right;
    }

    public int getMaskTop() {
        return top;
    }

    public int getMaskBottom() {
        return bottom;
    }

    // dims everything except the highlighted rectangle
    @Override
    @RequiresApi(api = 21)
    public void onDraw(Canvas canvas)
    {
        maskPaint.setColor(Color.TRANSPARENT);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        cutoutPath.reset();
        // The rectangle is in this view's own coordinates. For example, left 40, top 100, right
        // 200 and bottom 160 leave a clear 160 by 60 hole.
        cutoutPath.addRect(left,top,right,bottom, Path.Direction.CW);
        canvas.save();
        // The DIFFERENCE clip keeps the fill out of the rectangle. super.onDraw is never called,
        // so the image's own content is not drawn.
        canvas.clipPath(cutoutPath, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#9a000000"));
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE is consumed. Down, up and other actions go to the image view's default
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return true;
        }

        return super.onTouchEvent(event);
    }
}
