/*
 * Paints the four corner areas that lie outside a rounded rectangle in one solid colour and paints
 * nothing in the middle, so whatever is drawn beneath shows with rounded corners of that colour.
 * The constructor reads the radius and colour from XML attributes into a shared Paint. onDraw
 * builds one small path per corner from the current width and height.
 */
package me.ele.im.uikit.picture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.StyleableRes2;

import me.ele.im.base.utils.Utils;

public class RoundCornerView extends View {
    private final Paint paint;
    private final int mCornerRadius;
    public RoundCornerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before recycle, because the TypedArray must not be used after that
        // call. The radius defaults to 8dp and the colour to white.
        final TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs, StyleableRes2.RoundCornerView, 0, 0);
        int defaultCornerRadius = Utils.dp2px(getContext(), 8);
        mCornerRadius = styledAttrs.getDimensionPixelSize(StyleableRes2.RoundCornerView_cornerRadius, defaultCornerRadius);

        int mCornerColor = styledAttrs.getColor(StyleableRes2.RoundCornerView_cornerColor, Color.WHITE);
        styledAttrs.recycle();
        paint = new Paint();
        paint.setColor(mCornerColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    private void drawLeftBottom(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - mCornerRadius);
        path.lineTo(0, getHeight());
        path.lineTo(mCornerRadius, getHeight());
        path.arcTo(new RectF(0, getHeight() - mCornerRadius * 2, mCornerRadius * 2, getHeight()), 90f, 90f);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawLeftTop(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, mCornerRadius);
        path.lineTo(0, 0);
        path.lineTo(mCornerRadius, 0);
        // Each corner path runs from a point on one edge to the corner, then one radius along the
        // other edge, then back along a quarter arc of the circle inscribed in a 2r square. With r
        // = 16 it goes (0,16) to (0,0) to (16,0). The arc starts at angle -90 and sweeps -90, so
        // it ends at (0,16), and close seals the curved wedge.
        path.arcTo(new RectF(0, 0, mCornerRadius * 2, mCornerRadius * 2), -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawRightBottom(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - mCornerRadius, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - mCornerRadius);
        path.arcTo(new RectF(getWidth() - mCornerRadius * 2, getHeight() - mCornerRadius * 2, getWidth(), getHeight()),
                0,
                90);
        path.close();
        canvas.drawPath(path, paint);
    }


    private void drawRightTop(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), mCornerRadius);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - mCornerRadius, 0);
        path.arcTo(new RectF(getWidth() - mCornerRadius * 2, 0, getWidth(), 0 + mCornerRadius * 2), -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The four corners are painted separately, and none of them depends on another, so their
        // order does not matter. If the radius is more than half the width or height, the wedges
        // overlap.
        drawLeftTop(canvas);
        drawLeftBottom(canvas);
        drawRightBottom(canvas);
        drawRightTop(canvas);
    }
}
