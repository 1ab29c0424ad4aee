/*
 * Rounds the corners of this layout's own drawing and its children's drawing using the corner
 * radii in radii and the current view size. draw() and dispatchDraw() both choose a method by API
 * level. From Android P on, they clip the canvas to a rounded-rectangle path. On older versions,
 * they draw into an offscreen layer and then mask it with that path. bounds is filled in
 * onSizeChanged, and buildRoundPath rebuilds the shared clipPath from bounds and radii on every
 * draw.
 */
package me.ele.android.oblevel.container.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundedRelativeLayout extends RelativeLayout {

    /**
     * Anti-alias paint with DST_IN mode, so drawing the path keeps layer pixels only where the
     * path covers them and clears the rest.
     */
    private Paint paint;
    /**
     * Stays empty until the first onSizeChanged, so a path built before layout covers no area.
     */
    private RectF bounds;

    private Path clipPath;

    /**
     * Path.addRoundRect reads x/y radius pairs for four corners from this array, so it needs at
     * least eight values.
     */
    private float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Never reassigned in the code shown, so draw always takes the rounding branch.
     */
    private boolean clipEnabled = true;

    public RoundedRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundedRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        bounds = new RectF();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    public void setRadius(float[] radii) {
        // The array is stored as passed, without a copy, so later edits to it take effect on the
        // next redraw.
        this.radii = radii;
        postInvalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    private void dispatchDrawWithLayer(Canvas canvas) {

        // The layer gives the DST_IN mask pixels of its own to erase, so the corners become
        // transparent instead of cutting into what is drawn beneath this view.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(buildRoundPath(), paint);
        canvas.restore();
    }

    private void dispatchDrawWithClip(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildRoundPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * Wraps the whole view draw, including background and children, and not only the children as
     * dispatchDraw does.
     */
    private void drawWithLayer(Canvas canvas) {
        if (clipEnabled) {
            canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(buildRoundPath(), paint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private void drawWithClip(Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            canvas.clipPath(buildRoundPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private Path buildRoundPath() {
        // Resetting first stops each call from appending another rectangle to the reused path.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        return clipPath;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // From P on, the clipPath branch is used, with no offscreen layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDrawWithClip(canvas);
        } else {
            dispatchDrawWithLayer(canvas);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawWithClip(canvas);
        } else {
            drawWithLayer(canvas);
        }
    }
}
