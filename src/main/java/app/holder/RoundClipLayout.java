/*
 * Clips a FrameLayout and its children to a rounded rectangle that fills the view. draw and
 * dispatchDraw both clip the canvas to one shared Path, rebuilt on every call from the bounds
 * recorded in onSizeChanged and the corner radii given to setRadius. With clipping on, the
 * background is clipped in draw and the children are clipped again inside dispatchDraw; with it
 * off, only the children are clipped.
 */
package app.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundClipLayout extends FrameLayout {
    /**
     * Eight radii as x and y pairs per corner, in the order top-left, top-right, bottom-right,
     * bottom-left, which is what Path.addRoundRect expects; all zeros give square corners.
     */
    private float[] radius = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    private boolean clipEnabled = true;

    private Path clipPath = new Path();
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays empty until the first onSizeChanged, so a draw before layout clips everything away.
     */
    private RectF bounds = new RectF();

    public RoundClipLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundClipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundClipLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawClipped(canvas);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        drawWithClip(canvas);
    }

    private void drawWithClip(Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            canvas.clipPath(buildClipPath());
            // super.draw calls dispatchDraw, which is overridden above, so the children are
            // clipped a second time inside this clip.
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private void drawClipped(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildClipPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * Reuses the one Path instead of allocating on each draw; addRoundRect needs at least eight
     * radii, so a shorter array from setRadius fails here at draw time.
     */
    private Path buildClipPath() {
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, Path.Direction.CW);
        return clipPath;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    /**
     * Keeps the caller's array itself, so later edits to it show on the next redraw;
     * postInvalidate may be called off the UI thread.
     */
    public void setRadius(float[] radius) {
        this.radius = radius;
        postInvalidate();
    }
}
