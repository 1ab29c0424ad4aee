/*
 * An ImageView whose corners are clipped to curves whose sizes come from XML: one shared radius
 * plus one per corner, and any corner left at 0 falls back to the shared radius. onLayout caches
 * the view size. onDraw builds an outline from those cached sizes and clips to it before drawing
 * the image, but only when the radii fit inside the view.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.StyleableRes2;

public class CustomRoundAngleImageView extends AppCompatImageView {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 0 doubles as "not set": a corner that resolves to 0 is replaced by radius, so while radius
     * is non-zero a single corner cannot be made square.
     */
    private int defaultRadius = 0;// 默认值
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * Cached in onLayout; both stay 0 until the first layout.
     */
    float viewWidth;
    float viewHeight;
    private int radius;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableRes2.Custom_Round_Image_View);
        radius = (int) typedArray.getDimensionPixelOffset(StyleableRes2.Custom_Round_Image_View_radius,
                defaultRadius);
        leftTopRadius = (int) typedArray.getDimensionPixelOffset(StyleableRes2.Custom_Round_Image_View_left_top_radius,
                defaultRadius);
        rightTopRadius = (int) typedArray
                .getDimensionPixelOffset(StyleableRes2.Custom_Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = (int) typedArray.getDimensionPixelOffset(
                StyleableRes2.Custom_Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = (int) typedArray.getDimensionPixelOffset(
                StyleableRes2.Custom_Round_Image_View_left_bottom_radius, defaultRadius);
        // Example: radius 16 and left_top_radius 4 with the other corners unset gives 4, 16, 16,
        // 16.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, canvas});
            return;
        }
        // The larger left radius plus the larger right radius must fit in the width, and the next
        // pair does the same for top and bottom against the height.
        int heightWidthMaxLT = Math.max(leftTopRadius, leftBottomRadius);
        int heightWidthMaxRT = Math.max(rightTopRadius, rightBottomRadius);

        int heightWidthTotal = heightWidthMaxLT + heightWidthMaxRT;

        int heightWidthMaxLB = Math.max(leftTopRadius, rightTopRadius);
        int heightWidthMaxRB = Math.max(leftBottomRadius, rightBottomRadius);
        int widthHeightTotal = heightWidthMaxLB + heightWidthMaxRB;

        // With all radii 10 on a 100x50 view, 20 <= 100 and 50 > 20, so the outline is applied.
        // When the radii do not fit, the image is drawn unclipped. Before the first layout both
        // sizes are 0, so this test fails and nothing is clipped.
        if (viewWidth >= heightWidthTotal && viewHeight > widthHeightTotal) {
            Path path = new Path();
            // The outline runs clockwise from the end of the top-left curve. Each corner is a
            // quadratic curve whose control point is the view's own corner.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
