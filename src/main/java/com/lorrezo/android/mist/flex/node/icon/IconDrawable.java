/*
 * Draws one icon glyph centred in its bounds using a TextPaint that setup configures. Because draw
 * reads the IconData stored by setup, setup must run first on every instance, including pooled
 * ones. The icon font is loaded once and shared by all instances, and the text size follows the
 * frame width. Alpha and colour filter requests are ignored; the colour comes only from IconData.
 */
package com.lorrezo.android.mist.flex.node.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lorrezo.android.mist.flex.node.NodeBackgroundDrawable;
import com.lorrezo.android.mist.util.LogUtil;

/**
 * Draws an icon glyph from the icon font centered in its bounds.
 */
public class IconDrawable extends NodeBackgroundDrawable {

    /**
     * Reused across setup calls, so a recycled drawable takes on the new colour and size each time
     * it is set up.
     */
    private final TextPaint paint2 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private static Typeface typeface;

    /**
     * Values copied from DisplayIconNode; the colour defaults to opaque black when not set.
     */
    public static class IconData {
        String text;
        int size = 0;
        int color = 0xFF000000;
    }

    private IconData data;

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        canvas.save();
        Rect rect = getBounds();
        // Moves the origin to the bounds corner, shifted 1 px down, so the text coordinates below
        // are relative to the bounds.
        canvas.translate(rect.left, rect.top + 1);

        if (!TextUtils.isEmpty(data.text)) {
            // x is the centre because the paint is centre-aligned; the baseline is dropped below
            // the middle by half of ascent plus descent, e.g. height 24, ascent -18 and descent 4
            // give 12 + 7 = 19.
            canvas.drawText(data.text,
                    rect.width() / 2,
                    rect.height() / 2 - (paint2.descent() + paint2.ascent()) / 2,
                    paint2);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setup(Context context, RectF rect, IconData data) {
        this.data = data;
        setFrame(rect);

        paint2.setColor(data.color);
        paint2.setAntiAlias(true);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "tinyicon.ttf");
            } catch (Exception e) {
                LogUtil.error("IconDrawable create typeface fail", e);
            }
        }
        if (typeface != null) {
            paint2.setTypeface(typeface);
        }
        paint2.setTextAlign(Paint.Align.CENTER);
        // The glyph height tracks the frame width, e.g. a 24 px wide frame draws 24 px text.
        paint2.setTextSize(rect.width());
    }
}
