/*
 * Draws a bitmap scaled into a box whose size follows the image's width-to-height ratio, clamped
 * between limits derived from the screen size. It then paints the area outside a quarter circle at
 * each corner in the page background color, so the image looks rounded. The constructor computes
 * the destination rect and builds the corner mask path once. draw paints the bitmap, or a white
 * rect when the bitmap is null or recycled, and then the mask, inside a saved layer.
 * getIntrinsicWidth and getIntrinsicHeight report the computed box, not the bitmap's pixel size,
 * and each override checks $surgeonFlag first and dispatches when it is supported.
 */
package me.ele.im.uikit.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;

import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.widget.Util;

public class CornerDrawable extends Drawable {

    // set by instrumentation to redirect calls
    private static transient ISurgeon $surgeonFlag;

    private final Paint mBitmapPaint;
    private final Bitmap mBitmap;
    private final Rect mBitmapSrcRect;
    private final Rect mBitmapDstRect;

    private final Paint mMaskPaint;
    private final Path mMaskPath;

    public CornerDrawable(Bitmap bitmap, int cornerRadius, int originWidth, int originHeight) {


        mBitmap = bitmap;

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setColor(Color.WHITE);

        mBitmapSrcRect = new Rect();
        mBitmapDstRect = new Rect();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // originWidth and originHeight replace the bitmap's pixel size only when both are nonzero,
        // and they affect only the ratio; the source rect still uses the bitmap's own size.
        if (originWidth != 0 && originHeight != 0) {
            width = originWidth;
            height = originHeight;
        }
        // The 1f factor forces float division, so 300/400 gives 0.75 instead of 0.
        float imageWHRatio = 1f * width / height;
        // Width limits are the screen width times 200/375 and 90/375, and height limits are the
        // screen height times 200/812 and 80/812; on a 750×1624 screen this gives maxWidth 400,
        // maxHeight 400, minWidth 180 and minHeight 160.
        int maxWidth = Util.getScreenWidth(AppUtils.getContext()) * 200 / 375;
        int maxHeight = Util.getScreenHeight(AppUtils.getContext()) * 200 / 812;
        int minWidth = Util.getScreenWidth(AppUtils.getContext()) * 90 / 375;
        int minHeight = Util.getScreenHeight(AppUtils.getContext()) * 80 / 812;
        // The ratio picks one of four bands; with the limits above, a ratio of 0.3 is below
        // 180/400 = 0.45 and is clamped to 180×400.
        if (imageWHRatio < minWidth * 1f / maxHeight) {
            width = minWidth;
            height = maxHeight;
        } else if (imageWHRatio >= minWidth * 1f / maxHeight && imageWHRatio < 1) {
            width = (int) (maxHeight * imageWHRatio);
            height = maxHeight;
        } else if (imageWHRatio >= 1 && imageWHRatio < maxWidth * 1f / minHeight) {
            width = maxWidth;
            height = (int) (maxWidth / imageWHRatio);
        } else {
            width = maxWidth;
            height = minHeight;
        }
        // The whole bitmap is the source, so drawBitmap scales it into the destination box.
        mBitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mBitmapDstRect.set(0, 0, width, height);


        mMaskPaint = new Paint();
        mMaskPaint.setAntiAlias(true);
        // The corners are filled with the page background color, so the rounding only blends in on
        // that background.
        mMaskPaint.setColor(AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_page_bg));
        mMaskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Built from four closed subpaths, one per corner, each bounded by two edges and a quarter
        // arc of radius cornerRadius; together they cover what lies outside the rounded rectangle.
        mMaskPath = new Path();
        // Top-left corner: start cornerRadius down the left edge, go to the corner and along the
        // top, then arc from -90° back toward 180° to close.
        mMaskPath.moveTo(0, cornerRadius);
        mMaskPath.lineTo(0, 0);
        mMaskPath.lineTo(cornerRadius, 0);
        mMaskPath.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
        mMaskPath.close();
        // The other three corners mirror the first, using the destination width and height, so the
        // mask matches the computed box and not getBounds.
        mMaskPath.moveTo(0, mBitmapDstRect.height() - cornerRadius);
        mMaskPath.lineTo(0, mBitmapDstRect.height());
        mMaskPath.lineTo(cornerRadius, mBitmapDstRect.height());
        mMaskPath.arcTo(new RectF(0, mBitmapDstRect.height() - cornerRadius * 2, cornerRadius * 2, mBitmapDstRect.height()), 90, 90);
        mMaskPath.close();
        mMaskPath.moveTo(mBitmapDstRect.width(), cornerRadius);
        mMaskPath.lineTo(mBitmapDstRect.width(), 0);
        mMaskPath.lineTo(mBitmapDstRect.width() - cornerRadius, 0);
        mMaskPath.arcTo(new RectF(mBitmapDstRect.width() - cornerRadius * 2, 0, mBitmapDstRect.width(), cornerRadius * 2), -90, 90);
        mMaskPath.close();
        mMaskPath.moveTo(mBitmapDstRect.width() - cornerRadius, mBitmapDstRect.height());
        mMaskPath.lineTo(mBitmapDstRect.width(), mBitmapDstRect.height());
        mMaskPath.lineTo(mBitmapDstRect.width(), mBitmapDstRect.height() - cornerRadius);
        mMaskPath.arcTo(new RectF(mBitmapDstRect.width() - cornerRadius * 2, mBitmapDstRect.height() - cornerRadius * 2, mBitmapDstRect.width(), mBitmapDstRect.height()), 0, 90);
        mMaskPath.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, canvas});
            return;
        }
        // The layer keeps the bitmap and mask together until restore; both are drawn at the canvas
        // origin using mBitmapDstRect, not getBounds.
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, mBitmapSrcRect, mBitmapDstRect, mBitmapPaint);
        } else {
            // Fallback fill with the white bitmap paint, so the mask still shows rounded corners.
            canvas.drawRect(mBitmapDstRect, mBitmapPaint);
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, alpha});
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, colorFilter});
        }
    }

    @Override
    public int getOpacity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // Reported as TRANSPARENT whatever the bitmap contains.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The height from the constructor's band calculation, for example 400 for a 0.75 ratio on
        // the 750×1624 screen.
        return mBitmapDstRect.height();
    }

    @Override
    public int getIntrinsicWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return mBitmapDstRect.width();
    }
}
