/*
 * Fills a drawable's bounds with a background color and then paints a strip of the border color,
 * borderWidth tall, along the top edge only. The colors and width are fixed at construction. draw
 * reuses one Paint and one RectF and changes only the paint color between the two fills. Each
 * override checks $surgeonFlag first and dispatches instead when it is supported.
 */
package me.ele.im.uikit.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BorderDrawable extends Drawable {

    // set by instrumentation to redirect calls
    private static transient ISurgeon $surgeonFlag;

    /**
     * Used for both fills in draw: the constructor fixes anti-aliasing and FILL style, and draw
     * only switches its color.
     */
    private final Paint paint = new Paint();

    private final float borderWidth;

    private final int bgColor;
    private final int borderColor;

    /**
     * Reused on every draw, so no rect is allocated per frame.
     */
    private final RectF borderRect = new RectF();

    public BorderDrawable(float borderWidth, int borderColor, int bgColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.bgColor = bgColor;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, canvas});
            return;
        }
        paint.setColor(bgColor);
        Rect rect = getBounds();
        canvas.drawRect(rect, paint);

        paint.setColor(borderColor);
        // Only the top edge gets a border; for example, bounds (0,0,100,40) with borderWidth 2
        // give a strip (0,0,100,2) painted over the background.
        borderRect.set(rect.left, rect.top, rect.right, rect.top + borderWidth);
        canvas.drawRect(borderRect, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // Without a dispatch, alpha has no local effect, and setColorFilter below behaves the
            // same way.
            surgeon.surgeon$dispatch("2", new Object[]{this, alpha});
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, colorFilter});
        }
    }

    @Override
    public int getOpacity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Reported as OPAQUE whatever alpha bgColor carries.
        return PixelFormat.OPAQUE;
    }
}
