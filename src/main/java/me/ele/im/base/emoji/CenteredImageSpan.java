/*
 * Draws a bitmap span inside text so that it sits vertically centered on the line. getSize gives
 * the drawable's right bound as its width. When font metrics are passed in, getSize also rewrites
 * them around the drawable's height so the line makes room for it. draw then moves the canvas so
 * the drawable's middle lands halfway between the line's ascent and descent. Each method first
 * checks the shared static $surgeonFlag; when InstrumentAPI.support accepts the method's key, the
 * call goes to that flag and the local body is skipped.
 */
package me.ele.im.base.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 居中的 ImageSpan 控件
 */
public class CenteredImageSpan extends ImageSpan {
    private static transient ISurgeon $surgeonFlag;

    public CenteredImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    // 使图片垂直居中
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, canvas, text, start, end, x, top, y, bottom, paint});
            return;
        }
        try {
            Drawable b = getDrawable();
            if (b == null) {
                return;
            }

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The middle of the text is the average of baseline+descent and baseline+ascent, and
            // half the bounds' bottom is taken off it. Bounds are assumed to start at 0. For
            // example, y=100, ascent=-30, descent=8 gives a middle of (108+70)/2=89. With
            // bottom=40, transY=89-20=69, so the image covers 69..109, centered on 89.
            int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;

            // Saving and restoring keeps the translation from reaching anything drawn after this
            // span.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {

        }
    }

    /**
     * 获取这个表情图标应该占用的大小。
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (int) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, paint, text, start, end, fm});
        }
        try {
            Drawable d = getDrawable();
            if (d == null) {
                return 0;
            }
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // The metrics are split around the drawable's height, moved up by a quarter of the
                // font height. For example, fontHeight=40 and drHeight=48 give centerY=24-10=14,
                // ascent=-(24+10)=-34 and descent=14, so ascent to descent spans exactly 48.
                int centerY = drHeight / 2 - fontHeight / 4;

                fm.ascent = -(drHeight / 2 + fontHeight / 4);
                fm.descent = drHeight / 2 - fontHeight / 4;

                fm.top = fm.ascent;
                fm.bottom = centerY;
            }
            // The width is the bounds' right edge, which equals the drawable's width only when its
            // left bound is 0.
            return rect.right;

        } catch (Exception e) {
        }

        return 0;
    }
}
