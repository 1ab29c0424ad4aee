/*
 * Layout helpers for text nodes. They place a Layout inside its box by gravity and padding,
 * measure a Layout's used width and height, and decide whether text can use a single-line
 * BoringLayout. They also convert pixel sizes to density-independent units. makeBoringMetrics
 * borrows a char buffer from a one-slot pool guarded by a lock, through obtainCharBuffer and
 * recycleCharBuffer.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ParagraphStyle;
import android.view.Gravity;

public final class LayoutUtils {

    /**
     * 计算要绘制的offset值，保证在父容器中以合适的位置绘制
     */
    public static float[] computeGravityOffsets(Layout layout, int hGravity, int vGravity, float wholeWidth, float wholeHeight, int[] pading) {
        // Padding is read as left, top, right, bottom at indices 0 to 3; offsets[0] is x and
        // offsets[1] is y.
        float offsets[] = new float[2];
        int layoutWidth = getLayoutWidth(layout);
        switch (hGravity) {
            case Gravity.LEFT:
                offsets[0] = pading[0];
                break;
            case Gravity.RIGHT:
                offsets[0] = wholeWidth - layoutWidth - pading[2];
                break;
            case Gravity.CENTER_HORIZONTAL:
                // Centers only when the box is wider than the text plus left padding; e.g. width
                // 200 and text 100 give (200-100)/2 = 50. Otherwise x is 0.
                if(wholeWidth > layoutWidth + pading[0]){
                    offsets[0] = (wholeWidth - layoutWidth) / 2f;
                }
                else{
                    offsets[0] = 0f;
                }
                break;
            default:
                // Any other horizontal gravity, such as START or a combined value, is placed like
                // RIGHT.
                offsets[0] = wholeWidth  - layoutWidth - pading[2];
                break;
        }

        int layoutHeight = getLayoutHeight(layout);
        switch (vGravity) {
            case Gravity.TOP:
                offsets[1] = pading[1];
                break;
            case Gravity.BOTTOM:
                offsets[1] = wholeHeight - layoutHeight - pading[3];
                break;
            case Gravity.CENTER_VERTICAL:
                // Vertical centering ignores top and bottom padding.
                offsets[1] = (wholeHeight - layoutHeight) / 2f;
                break;
            default:
                // Unrecognised vertical gravity is placed like TOP.
                offsets[1] = pading[1] ;
                break;
        }
        return offsets;
    }

    public static int getLayoutWidth(Layout layout) {
        if (layout == null) {
            return 0;
        }
        int width = 0;
        int line = layout.getLineCount();
        for (int index = 0; index < line; index++) {
            // Width is the furthest right edge of any line, truncated to int, so it includes
            // indent or alignment offsets.
            width = Math.max(width, (int) layout.getLineRight(index));
        }
        return width;
    }

    /**
     * Guards the single pooled buffer held in charBuffer.
     */
    private final static Object lock = new Object();

    static char[] charBuffer;

    public static BoringLayout.Metrics makeBoringMetrics(CharSequence spanned, TextPaint paint, float desiredWidth){
        boolean boringer = true;
        TextDirectionHeuristic fsd = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // Text is scanned in 500-char chunks, so the buffer stays small whatever the text length.
        char[] buf = obtainCharBuffer(500);
        int len = spanned.length();
        for (int i = 0; i < len; i += 500) {
            int end = (i + 500 > len) ? len : i + 500;
            TextUtils.getChars(spanned, i, end, buf, 0);
            int size = end - i;
            // line breaks, tabs, surrogates, rtl ranges and bidi control chars make the text non-boring
            for (int idx = 0; idx < size; idx++) {
                char c = buf[idx];
                if (c == '\n' || c == '\t'
                        || (c >= '\u0590' && c <= '\u08ff') || c == '\u200f'
                        || (c >= '\u202a' && c <= '\u202e') || (c >= '\u2066' && c <= '\u2069')
                        || (c >= '\ud800' && c <= '\udfff') || (c >= '\ufb1d' && c <= '\ufdff')
                        || (c >= '\ufe70' && c <= '\ufefe')) {
                    boringer = false;
                    break;
                }
            }
            // now eliminate interference from fsd heuristic if present, and recheck
            if (boringer && fsd != null) {
                // Each chunk is also run through the first-strong heuristic; a chunk judged
                // right-to-left makes the text non-boring.
                boringer = !fsd.isRtl(buf, 0, size);
            }
            if (!boringer) {
                break;
            }
        }
        // The buffer is handed back before the span check, since only the char scan needs it.
        recycleCharBuffer(buf);

        // Empty text skips the scan and stays boring.
        if (boringer) {
            // do extra check - if there are any paragraph styles then it is not boring
            if (spanned instanceof Spanned) {
                Spanned sp = (Spanned) spanned;
                Object[] styles = sp.getSpans(0, len, ParagraphStyle.class);
                boringer = (styles.length <= 0);
            }
            if (boringer) {
                BoringLayout.Metrics m = new BoringLayout.Metrics();
                paint.getFontMetricsInt(m);
                // Width is desiredWidth rounded up, e.g. 10.2 becomes 11; the other metrics come
                // from the paint's font.
                m.width = (int) Math.ceil(desiredWidth);
                return m;
            }
        }
        // Null tells the caller that the text needs a full layout.
        return null;
    }

    static char[] obtainCharBuffer(int size) {
        char[] buffer;
        synchronized (lock) {
            buffer = charBuffer;
            // Clearing the slot under the lock gives the buffer to one caller only; a concurrent
            // caller gets a new array.
            charBuffer = null;
        }
        // A pooled buffer that is too small is dropped and replaced.
        if (buffer == null || buffer.length < size) {
            buffer = new char[size];
        }
        return buffer;
    }

    static void recycleCharBuffer(char[] buffer) {
        // Buffers over 1000 chars are not pooled; a smaller one replaces whatever the slot holds.
        if (buffer.length > 1000) {
            return; // just let GC get it
        }
        synchronized (lock) {
            charBuffer = buffer;
        }
    }

    public static int getLayoutHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }
        return layout.getHeight() - 0;
    }

    /**
     * Divides each pixel value by density, e.g. fontSize 42 at density 3 gives 14; the order is
     * font size, line height, letter spacing.
     */
    public static float[] scaleValues(float fontSize, int lineHeight, int letterSpacing, float density) {
        return new float[]{
                fontSize / density,
                lineHeight * 1.0f / density,
                letterSpacing * 1.0f / density};
    }

}
