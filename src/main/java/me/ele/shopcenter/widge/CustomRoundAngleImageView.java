/*
 * Draws an image clipped to a rectangle whose four corners each have their own radius. Radii are
 * read from styled attributes at construction, and any corner left at 0 takes the shared corner
 * radius. onLayout caches the view size that onDraw uses to build the clip path before the image
 * is drawn. When the radii do not fit that size, no clip is applied.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import me.ele.shopcenter.StyleResources;

/**
 * <p>
 * Description:    圆角imagview
 */
public class CustomRoundAngleImageView extends android.support.v7.widget.AppCompatImageView {

    private int defaultRadius = 0;

    private int cornerRadius;

    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    float viewWidth;
    float viewHeight;

    public CustomRoundAngleImageView(Context context) {
        // Each constructor delegates and then reads the attributes again, so initAttributes runs
        // up to three times; every run gives the same values.
        this(context, null);
        initAttributes(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Below API 18 clipPath is not supported in hardware drawing, so the view falls back to a
        // software layer.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, StyleResources.Styleables.Custom_Round_Image_View);

        // Indices 0 to 4 must match the attribute order in Custom_Round_Image_View, read here as
        // shared, top-left, top-right, bottom-right, bottom-left.
        cornerRadius = a.getDimensionPixelOffset(0, defaultRadius);
        topLeftRadius = a.getDimensionPixelOffset(1, defaultRadius);
        topRightRadius = a.getDimensionPixelOffset(2, defaultRadius);
        bottomRightRadius = a.getDimensionPixelOffset(3, defaultRadius);
        bottomLeftRadius = a.getDimensionPixelOffset(4, defaultRadius);

        // A corner set explicitly to 0 cannot be told from an unset one, so it also takes
        // cornerRadius: with a shared 8 px and top-left 0, top-left becomes 8.
        if (defaultRadius == topLeftRadius) {
            topLeftRadius = cornerRadius;
        }
        if (defaultRadius == topRightRadius) {
            topRightRadius = cornerRadius;
        }
        if (defaultRadius == bottomRightRadius) {
            bottomRightRadius = cornerRadius;
        }
        if (defaultRadius == bottomLeftRadius) {
            bottomLeftRadius = cornerRadius;
        }
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Horizontal room the corners need: with left radii 10 and 20 and right radii 10 and 20,
        // the width must reach 20 + 20 = 40.
        int mixWidth = Math.max(topLeftRadius, bottomLeftRadius)
                + Math.max(topRightRadius, bottomRightRadius);
        int mixHeight = Math.max(topLeftRadius, topRightRadius)
                + Math.max(bottomLeftRadius, bottomRightRadius);

        if (!(viewWidth < mixWidth || viewHeight <= mixHeight)) {
            Path path = new Path();
            // The path runs clockwise from the top edge; each quadTo uses the rectangle's corner
            // as control point, giving a curved corner rather than an exact circular arc.
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
