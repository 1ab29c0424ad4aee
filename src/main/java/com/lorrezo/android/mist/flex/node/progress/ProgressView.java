/*
 * Draws a progress indicator either as a circular arc or as a horizontal bar, then draws a border
 * over it. ProgressNode sets the percent, color, stroke width and shape, then calls updateBounds,
 * which caches a drawing rectangle from the layout params. onDraw reads only that cached
 * rectangle, so a change of shape or size takes effect only after updateBounds runs again. Border
 * and corner-radius calls are forwarded to a BorderRenderer that is created on first use.
 */
package com.lorrezo.android.mist.flex.node.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.ViewGroup;

import app.mist.border.BorderRenderer;
import app.mist.border.BorderTarget;

import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.DisplayNode;

public class ProgressView extends DisplayNode.NodeView implements BorderTarget {

    /** The outline of the progress bar. */
    public enum Shape {
        Rectangle, Round
    }


    // 0-100
    private float percent;

    private Shape shape = Shape.Rectangle;

    /**
     * Already in pixels; ProgressNode applies the density scaling.
     */
    private int strokeWidth;

    /**
     * setBackgroundColor stores its color here instead of calling super, so this color is painted
     * as the track behind the active part rather than as the view background.
     */
    private int backgroundColor = Color.TRANSPARENT;

    private int activeColor;

    private Paint paint = new Paint();

    private RectF bounds = new RectF();

    private BorderRenderer borderManager;

    public ProgressView(Context context) {
        super(context);
    }

    public void updateBounds() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (shape == Shape.Round) {
            // Insets the circle by half the stroke so that the stroke, which is centred on the
            // arc, stays inside the view. Width 100 with stroke 10 gives bounds from 5 to 95.
            float padding = strokeWidth / 2f;

            bounds.set(padding, padding, params.width - padding, params.height - padding);
        }else if(shape == Shape.Rectangle){
            bounds.set(0, 0, params.width, params.height);
        }
    }

    /**
     * Created lazily, so a bar that never receives border or radius settings draws with a default
     * renderer.
     */
    BorderRenderer getBorderManager() {
        if (this.borderManager == null) {
            this.borderManager = new BorderRenderer();
        }
        return this.borderManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(shape == Shape.Round){

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(backgroundColor);

            // In Android angles 270 is the top of the circle, so the track is a full ring starting
            // at twelve o'clock.
            canvas.drawArc(bounds, 270, 360, false, paint);

            paint.setColor(activeColor);
            // The sweep is proportional to percent: 25 gives 90 degrees, running clockwise from
            // the top to three o'clock.
            canvas.drawArc(bounds, 270, percent * 360 / 100f, false, paint);

        }
        else if(shape == Shape.Rectangle){
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawRect(bounds, paint);

            paint.setColor(activeColor);
            // Centres the bar vertically: height 20 with stroke 6 gives a top of 7 and a bottom of
            // 13. It is measured from 0, which matches bounds.top in the rectangle shape.
            float padding = (bounds.height() - strokeWidth) / 2;
            float maxWidth = bounds.width();

            // The right edge scales with percent: width 200 at 30 percent fills from 0 to 60.
            canvas.drawRect(bounds.left, padding, maxWidth * percent / 100f, padding + strokeWidth, paint);
        }
        // The border set on the node goes over the bar, along the view's edges.
        getBorderManager().drawBorder(canvas);
    }

    public void setActiveColor(int color) {

        this.activeColor = color;

        paint.setColor(color);
    }

    public void setPercent(float percent) {
        this.percent = percent;

        // invalidate works only on the UI thread, so a call from another thread uses
        // postInvalidate to schedule the redraw instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        }
        else {
            postInvalidate();
        }
    }

    @Override
    public void setBorder(int[] widths, int[] colors, boolean mutiStyles, BorderStyle borderStyle, boolean radiusToBorder) {
        getBorderManager().setBorder(widths, colors, mutiStyles, borderStyle, radiusToBorder);
    }

    public float getPercent() {
        return percent;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    @Override
    public void setRoundedRadius(float[] borderRadius) {
        getBorderManager().setRoundedRadius(borderRadius);
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
