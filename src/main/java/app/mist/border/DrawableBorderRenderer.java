/*
 * Adds drawable and solid-color backgrounds to the border renderer, rounded with innerCornerRadii,
 * the same radii the stroked border path uses. It switches off the inherited canvas clip, yet
 * keeps that clip reachable for subclasses through applyBaseRoundedClip.
 */
package app.mist.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;

public class DrawableBorderRenderer extends BorderRenderer {

    private Paint drawablePaint;

    /**
     * Created once, copying borderPaint's flags at that moment and adding anti-aliasing.
     */
    private void initDrawablePaint() {
        if (drawablePaint == null) {
            drawablePaint = new Paint();
            drawablePaint.setAntiAlias(true);
            drawablePaint.setFlags(borderPaint.getFlags() | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Only gradient and paint drawables receive the inner radii; other drawables are drawn into
     * rect without radius changes.
     */
    public void drawDrawable(Canvas canvas, Rect rect, Drawable drawable) {
        if(drawable instanceof GradientDrawable){
            ((GradientDrawable)drawable).setCornerRadii(innerCornerRadii);
        }else if(drawable instanceof PaintDrawable){
            ((PaintDrawable)drawable).setCornerRadii(innerCornerRadii);
        }

        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    /**
     * Fills the shared bounds inset by half the first border width, so the result depends on the
     * rect most recently written into bounds.
     */
    public void drawSolidColor(Canvas canvas, int backgroundColor) {
        initDrawablePaint();
        drawablePaint.setColor(backgroundColor);
        // 重置路径
        backgroundPath.reset();
        RectF r = resolveStrokeBounds(canvas, bounds, true);

        if (cornerRadii != null) {
            backgroundPath.addRoundRect(r, innerCornerRadii, Path.Direction.CW);
        } else {
            backgroundPath.addRect(r, Path.Direction.CW);
        }
        // 设置绘制/裁切路径抗锯齿
        applyDrawFilter(canvas);
        canvas.drawPath(backgroundPath, drawablePaint);
    }
    /**
     * Always returns null, so nothing is clipped through this entry; applyBaseRoundedClip calls
     * the base version with no view, which clips the canvas whenever radii are set.
     */
    public @Override
    Integer applyRoundedClip(Canvas canvas, RectF rectF, View outlineHost) {
        return null;
    }

    protected Integer applyBaseRoundedClip(Canvas canvas, RectF rectF) {
        return super.applyRoundedClip(canvas, rectF, null);
    }
}
