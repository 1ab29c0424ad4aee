/*
 * Draws a span of text as a tag: a filled rounded rectangle with a border and the text painted on
 * top. getSize reserves the width and taller line metrics; draw then paints the background, border
 * and text in that order, reusing one RectF and one FontMetrics per span. Example with start
 * margin 2, padding 6, trailing space 2 and text 30 wide: getSize reserves 50, and the rectangle
 * runs from 2 to 44.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private RectF bounds = new RectF();
    private int backgroundColor;
    private int textColor;
    private int borderColor;
    private float horizontalPadding = 0;
    private float verticalInset = 0;
    private float marginStart = 0;
    private float trailingSpace = 0;
    private float cornerRadius = 0;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, int borderColor, float horizontalPadding, float marginStart, float trailingSpace, float verticalInset, float cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.horizontalPadding = horizontalPadding;
        this.marginStart = marginStart;
        this.trailingSpace = trailingSpace;
        this.verticalInset = verticalInset;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The rectangle starts after the start margin, is the text width plus padding on both
        // sides wide, and is inset vertically from the line's top and bottom.
        bounds.set(x + marginStart, top + verticalInset, x + marginStart + paint.measureText(text, start, end) + 2 * horizontalPadding, bottom - verticalInset);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 draws a hairline border one pixel wide whatever the scale.
        paint.setStrokeWidth(0);
        paint.setColor(borderColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        // The style is set back to FILL before the text is drawn, because the shared paint was
        // left in STROKE for the border.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.getFontMetrics(fontMetrics);
        // The text keeps the line's baseline and starts after the margin and left padding, rounded
        // to a whole pixel.
        canvas.drawText(text, start, end, Math.round(x + horizontalPadding + marginStart), y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Grow the line by the vertical inset so the tag background fits.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
            fm.top -= (int) verticalInset;
            fm.ascent -= (int) verticalInset;
            fm.bottom += (int) verticalInset;
            fm.descent += (int) verticalInset;
        }
        // The width covers the text, padding, start margin and trailing space, each on both sides;
        // the numbers in the class example give 30 + 2*(6+2+2) = 50.
        return Math.round(paint.measureText(text, start, end) + 2 * (horizontalPadding + marginStart + trailingSpace));
    }
}
