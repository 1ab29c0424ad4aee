/*
 * View that draws its normal content with the given rounded-rectangle holes cut out. setHoleList
 * copies the holes and requests a redraw. draw builds one path from all holes and clips it away
 * with DIFFERENCE before drawing. On Android P and later the clip is applied directly; earlier
 * versions draw inside a saveLayer. With no holes the view draws as usual.
 */
package me.ele.android.oblevel.mist.node;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends View {

    /**
     * Rectangle in view pixels plus the eight corner radii passed to Path.addRoundRect.
     */
    public static class Hole extends RectF{
        public float[] mRadius;
    }

    /**
     * Private copy filled by setHoleList; the caller's list is never kept.
     */
    private List<Hole> holes;
    private Path holePath;
    private Paint maskPaint;
    private RectF bounds;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        holePath = new Path();

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        this.bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        // Without holes there is nothing to cut, so drawing skips clipping and layers.
        if (holes == null || holes.size() == 0) {
            super.draw(canvas);
            return;
        }


        // Local coordinates, since the canvas here starts at the view's own top-left.
        bounds.set(0, 0, getRight() - getLeft(), getBottom() - getTop());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawWithClip(canvas);
        } else {
            drawWithSaveLayer(canvas);
        }
    }

    private void drawWithSaveLayer(Canvas canvas) {
        // Drawing goes to an offscreen layer the size of the view; the restore below composites it
        // back.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

        canvas.clipPath(buildHolePath(), Region.Op.DIFFERENCE);
        super.draw(canvas);

        canvas.restore();
    }

    private void drawWithClip(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildHolePath(), Region.Op.DIFFERENCE);
        super.draw(canvas);
        canvas.restore();
    }

    private Path buildHolePath() {
        // One Path object is reset and rebuilt on each draw instead of allocating a new one.
        holePath.reset();
        for (Hole hole : holes) {
            holePath.addRoundRect(hole, hole.mRadius, Path.Direction.CW);
        }
        return holePath;
    }


    public void setHoleList(List<Hole> holeList) {
        // Lazily created so the list exists before the first copy.
        if (holes == null) {
            holes = new ArrayList<>();
        }

        holes.clear();

        // A null list clears all holes, so the next draw is unclipped.
        if (holeList != null) {
            holes.addAll(holeList);
        }

        // Schedules a redraw so the new holes take effect.
        invalidate();
    }
}
