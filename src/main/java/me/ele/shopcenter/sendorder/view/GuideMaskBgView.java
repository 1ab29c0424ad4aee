package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import me.ele.shopcenter.base.utils.InputViewUtils;

/**
 * Dim overlay that leaves a rounded rectangle around an anchor view undimmed.
 */
public class GuideMaskBgView extends AppCompatImageView {

    public int maskTop;
    public int maskLeft;
    public int maskRight;
    public int maskBottom;
    int defaultRadius = 20;
    int defaultStrokeWidth = 2;
    Paint maskPaint = new Paint();
    Path maskPath = new Path();


    public GuideMaskBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideMaskBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Update the highlight region according to the given view,
     * using the same offset for all four edges.
     */
    public void highlightAnchor(View anchorView, int dp) {

        // The same offset, in pixels, moves every edge outward. A negative value shrinks the
        // highlight.
        updateMaskRect(anchorView, -dp, -dp, dp, dp);
    }

    /**
     * Update the highlight region according to the given view
     * and the given offsets. All the offsets are in pixels and are
     * added to the corresponding edge of the view's bounds.
     *
     * @param anchorView the view to highlight
     * @param left       offset added to the left edge of the view
     * @param top        offset added to the top edge of the view
     * @param right      offset added to the right edge of the view
     * @param bottom     offset added to the bottom edge of the view
     */
    public void updateMaskRect(View anchorView, int left, int top, int right, int bottom) {
        int[] anchorXY = new int[2];
        anchorView.getLocationOnScreen(anchorXY);

        int[] ovXY = new int[2];
        getLocationOnScreen(ovXY);
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);

        this.maskLeft = rect.left + left;
        this.maskRight = rect.right + right;
        // Top is made relative to this view by subtracting its own screen position. Left and right
        // come from the anchor's global visible rect without that offset.
        this.maskTop = anchorXY[1] - ovXY[1] + top;
        // Bottom uses the measured height rather than the visible rect, so a partly clipped anchor
        // still gets its full height.
        this.maskBottom = anchorXY[1] - ovXY[1] + anchorView.getMeasuredHeight() + bottom;
        invalidate();
    }


    @RequiresApi
    @Override
    public void onDraw(Canvas canvas) {

        maskPaint.setColor(Color.TRANSPARENT);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);

        maskPath.reset();
        maskPath.addRoundRect(maskLeft, maskTop, maskRight, maskBottom, InputViewUtils.dpToPx(4.0F),
                InputViewUtils.dpToPx(4.0F), Path.Direction.CW);
        canvas.save();
        // DIFFERENCE excludes the rounded rect, so the colour drawn below fills everything except
        // the highlight.
        canvas.clipPath(maskPath, Region.Op.DIFFERENCE);

        canvas.drawColor(Color.parseColor("#9a000000"));

        canvas.restore();
    }

    public void setAnchorView(View anchorView) {
        highlightAnchor(anchorView, 0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE is consumed here. Other actions go to the default handling.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }

        return true;
    }

    public int getMaskLeft() {
        return maskLeft;
    }

    public int getMaskRight() {
        return maskRight;
    }

    public int getMaskTop() {
        return maskTop;
    }

    public int getMaskBottom() {
        return maskBottom;
    }
}
