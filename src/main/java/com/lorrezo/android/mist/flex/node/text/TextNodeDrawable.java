/*
 * Draws a text node. The background pass paints either a one-pixel line, a border-shaped fill or a
 * rectangle in the solid color, then the background drawable. The content pass draws either a
 * prebuilt text Layout shifted by an offset or a placeholder drawable. setTextContent and
 * setDrawableContent switch between those two modes and invalidate. setEllipsize can add a fading
 * shader to the layout's paint, and reset clears that state.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import app.mist.border.BorderRenderer;
import app.mist.border.DrawableBorderRenderer;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.NodeBackgroundDrawable;
import com.lorrezo.android.mist.util.LogUtil;

public class TextNodeDrawable extends NodeBackgroundDrawable {

    private static final TextPaint measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Drawable placeholderDrawable;
    private Layout layout;
    private float offsetX, offsetY;
    private TextUtils.TruncateAt ellipsizeAt = null;
    private LinearGradient fadeGradient = null;

    static {
        measurePaint.setTextSize(DisplayTextNode.measuredFontSize);
    }

    @Override
    public void reset() {
        super.reset();
        // Clears ellipsis and fade state so a reused drawable starts without them.
        fadeGradient = null;
        ellipsizeAt = null;
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        Rect bounds = getBounds();
        if (color!=null) {
            // A frame exactly 1 wide is drawn as a vertical line through the bounds center, which
            // is snapped to a multiple of 1/density by Math.round.
            if (Float.compare(frame.width(), 1) == 0) {
                float centerX = Math.round((bounds.left + bounds.right) / 2 * MistContext.density) / MistContext.density;
                canvas.drawLine(centerX, frame.top, centerX, frame.bottom, paint);
            } else if (Float.compare(frame.height(), 1) == 0) {
                float centerY = Math.round((bounds.top + bounds.bottom) / 2 * MistContext.density) / MistContext.density;
                canvas.drawLine(frame.left, centerY, frame.right, centerY, paint);
            } else if (border != null) {
                ((DrawableBorderRenderer) border).drawSolidColor(canvas, color);
            } else {
                canvas.drawRect(frame, paint);
            }
        }
        if (background != null) {
            if (border != null) {
                ((DrawableBorderRenderer) border).drawDrawable(canvas, bounds, background);
            } else {
                // Without a border the background drawable is stretched to the full bounds.
                background.setBounds(bounds);
                background.draw(canvas);
            }
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (layout == null && placeholderDrawable == null) {
            return;
        }
        Rect bounds = getBounds();
        canvas.save();
        if (layout != null) {
            // The layout draws from its own origin, so it is shifted to the bounds' top-left
            // corner plus the stored offset.
            canvas.translate(bounds.left + offsetX, bounds.top + offsetY);
            try {
                layout.draw(canvas);
            } catch (Throwable e) {
                LogUtil.error("error occur while draw text layout, try draw again.", e);
                // After a logged failure the layout is drawn once more; an error on this second
                // attempt propagates.
                layout.draw(canvas);
            }
        } else if (placeholderDrawable != null){
            // The placeholder is drawn without translation, at whatever bounds it already has.
            placeholderDrawable.draw(canvas);
        }
        canvas.restore();
    }

    public void setDrawableContent(Drawable drawable, RectF frame, Integer color, Drawable background) {
        setFrame(frame);
        placeholderDrawable = drawable;
        // Dropping the layout makes drawContent take the placeholder branch.
        layout = null;
        setColor(color);
        setBackground(background);
        invalidateSelf();
    }

    public void setTextContent(Layout layout, float[] layoutOffset, RectF frame, Integer color, Drawable background) {
        setFrame(frame);
        setColor(color);
        setBackground(background);
        this.layout = layout;
        // layoutOffset must hold at least two values: x, then y.
        this.offsetX = layoutOffset[0];
        this.offsetY = layoutOffset[1];
        invalidateSelf();
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        this.ellipsizeAt = truncateAt;
        // The fade is added only when the first line is wider than the bounds. The shader goes
        // onto the layout's own paint, so it affects every later draw of that layout.
        if (layout != null && truncateAt != null) {
            Rect bounds = getBounds();
            if (layout.getLineMax(0) > bounds.width()) {
                TextPaint textPaint = layout.getPaint();
                float verticalScale =layout.getHeight()/layout.getLineMax(0);
                float gradentStartOffset = layout.getWidth()/layout.getLineMax(0);
                int color = textPaint.getColor();
                float lineMax =layout.getLineMax(0);
                // The text color fades to transparent along the first line. With width 200,
                // lineMax 250 and height 50, the stops are 0.6 and 0.76, which is 150px to 190px.
                fadeGradient = new LinearGradient(0, 0, lineMax, 0, new int[]{textPaint.getColor(), Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))},
                        new float[]{gradentStartOffset-verticalScale, gradentStartOffset - verticalScale / 5}, Shader.TileMode.CLAMP);
                textPaint.setShader(fadeGradient);
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        //no-op
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    protected BorderRenderer createBorder() {
        return new DrawableBorderRenderer();
    }
}
