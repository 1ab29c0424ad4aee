/*
 * Image view for chat bubbles that sizes itself from the image and the screen. Every setter first
 * resets the view to wrap_content with FIT_XY; setImageResource and setImageDrawable turn their
 * input into a Bitmap and pass it to setImageBitmap. A bitmap wider or taller than the screen
 * counts as a long picture: the view gets a fixed size capped at the bubble maximum, shows the
 * bitmap CENTER_CROP, and onDraw paints corner masks over it. Other bitmaps are wrapped in a
 * CornerDrawable. When both origin sizes are set, they replace the bitmap's own size in these
 * checks.
 */
package me.ele.im.uikit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.resources.ColorIds;

import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.drawable.CornerDrawable;
import me.ele.im.uikit.internal.Utils;

public class BubbleImageView extends AppCompatImageView {

    private final static String TAG = "BubbleImageView";

    /**
     * Original image size set by callers; 0 means unknown.
     */
    private int imageOriginWidth;
    private int imageOriginHeight;

    /**
     * View size chosen for the current long picture; the corner mask path is built from it.
     */
    private int longPicWidth;
    private int longPicHeight;

    private final int mCornerRadius;

    private Path mMaskPath;
    private Paint mMaskPaint;

    private boolean isLongPicture;

    private final int screenWidth;
    private final int screenHeight;

    private final int minWidth;
    private final int maxWidth;
    private final int minHeight;
    private final int maxHeight;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCornerRadius = Utils.dp2px(context, 8);
        // The limits below scale 375 by 812 layout sizes to this screen; for example, a 1080 by
        // 2340 screen gives widths from 259 to 576 px and heights from 230 to 576 px.
        screenWidth = Util.getScreenWidth(AppUtils.getContext());
        screenHeight = Util.getScreenHeight(AppUtils.getContext());

        //气泡最小宽度：90dp
        minWidth = screenWidth * 90 / 375;
        //气泡最大宽度：200dp
        maxWidth = screenWidth * 200 / 375;
        //气泡最小高度：80dp
        minHeight = screenHeight * 80 / 812;
        //气泡最大高度：200dp
        maxHeight = screenHeight * 200 / 812;
    }

    /**
     * Clamps the width into [minWidth, maxWidth], testing the minimum first.
     */
    private int limitWidth(int width) {
        if (width < minWidth) {
            return minWidth;
        }
        return Math.min(width, maxWidth);
    }

    private int limitHeight(int height) {
        if (height < minHeight) {
            return minHeight;
        }
        return Math.min(height, maxHeight);
    }

    //处理长图
    private boolean longPictureDisplay(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // The caller-supplied size is used only when both values are non-zero.
        if (imageOriginWidth != 0 && imageOriginHeight != 0) {
            bitmapWidth = imageOriginWidth;
            bitmapHeight = imageOriginHeight;
        }

        // Width is tested first. An image wider than the screen takes maxWidth and a proportional
        // height, clamped to the height limits; for example, maxWidth 576 and a 2000 by 1000 image
        // give a height of 576 / 2000 * 1000 = 288.
        if (bitmapWidth > screenWidth) {
            setImageBitmap(maxWidth, limitHeight((int) (maxWidth / (float) bitmapWidth * bitmapHeight)), bitmap);
            return true;
        } else if (bitmapHeight > screenHeight) {
            // Here maxHeight is used with a proportional width, clamped to the width limits; for
            // example, maxHeight 576 and a 1000 by 5000 image give 115, which is raised to
            // minWidth 259.
            setImageBitmap(limitWidth((int) (maxHeight / (float) bitmapHeight * bitmapWidth)), maxHeight, bitmap);
            return true;
        }
        return false;
    }


    //恢复重置ImageView的宽高及样式
    private void restoreInitState() {
        // Requires existing layout params, so the view must already be inside a layout when an
        // image is set.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    //mCornerRadius = 8dp，逐个绘制四角圆角遮罩
    private void initRoundCornerPath() {

        mMaskPaint = new Paint();
        mMaskPaint.setAntiAlias(true);
        // The mask is filled with the page background color, so the masked corners blend into the
        // page around the bubble.
        mMaskPaint.setColor(AppUtils.getContext().getResources().getColor(ColorIds.im_color_ui_page_bg));
        mMaskPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mMaskPath = new Path();
        // Each subpath goes from a point on one edge, through the corner, to the other edge, and
        // then arcs back. This fills only the area outside a rounded corner of radius
        // mCornerRadius; the remaining three corners use longPicWidth and longPicHeight.
        mMaskPath.moveTo(0, mCornerRadius);
        mMaskPath.lineTo(0, 0);
        mMaskPath.lineTo(mCornerRadius, 0);
        mMaskPath.arcTo(new RectF(0, 0, mCornerRadius * 2, mCornerRadius * 2), -90, -90);
        mMaskPath.close();

        mMaskPath.moveTo(0, longPicHeight - mCornerRadius);
        mMaskPath.lineTo(0, longPicHeight);
        mMaskPath.lineTo(mCornerRadius, longPicHeight);
        mMaskPath.arcTo(new RectF(0, longPicHeight - mCornerRadius * 2, mCornerRadius * 2, longPicHeight), 90, 90);
        mMaskPath.close();

        mMaskPath.moveTo(longPicWidth, mCornerRadius);
        mMaskPath.lineTo(longPicWidth, 0);
        mMaskPath.lineTo(longPicWidth - mCornerRadius, 0);
        mMaskPath.arcTo(new RectF(longPicWidth - mCornerRadius * 2, 0, longPicWidth, mCornerRadius * 2), -90, 90);
        mMaskPath.close();

        mMaskPath.moveTo(longPicWidth - mCornerRadius, longPicHeight);
        mMaskPath.lineTo(longPicWidth, longPicHeight);
        mMaskPath.lineTo(longPicWidth, longPicHeight - mCornerRadius);
        mMaskPath.arcTo(new RectF(longPicWidth - mCornerRadius * 2, longPicHeight - mCornerRadius * 2, longPicWidth, longPicHeight), 0, 90);
        mMaskPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isLongPicture) {
            // Rebuilt on every draw from the current long-picture size.
            initRoundCornerPath();
            canvas.drawPath(mMaskPath, mMaskPaint);
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an RGB_565 bitmap, which has no alpha channel,
     * so any transparency is lost.
     */
    private static Bitmap generateBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A zero or negative intrinsic size yields null, which clears the image.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 设置图片原始宽高，用于计算气泡显示尺寸
     */
    public void setImageOriginWidth(int width) {
        this.imageOriginWidth = width;
    }

    /**
     * Set both origin sizes before the image, because they are read when the bitmap is set and
     * passed to CornerDrawable.
     */
    public void setImageOriginHeight(int height) {
        this.imageOriginHeight = height;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        restoreInitState();
        if (bitmap == null) {
            super.setImageDrawable(null);
        } else if (longPictureDisplay(bitmap)) {
            Log.i(TAG, "Bitmap is a long picture");
        } else {
            // Clearing the flag stops onDraw from painting corner masks left over from a previous
            // long picture.
            isLongPicture = false;
            // This goes through this class's setImageDrawable, which passes a CornerDrawable
            // straight to the base view.
            setImageDrawable(createBubbleDrawable(bitmap));
        }
    }

    @Override
    public void setImageResource(int resId) {
        restoreInitState();
        if (resId == 0) {
            super.setImageDrawable(null);
        } else {
            // Decodes the resource at full size; a null decode result clears the image in
            // setImageBitmap.
            setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        restoreInitState();
        if (drawable == null) {
            super.setImageDrawable(null);
        } else if (drawable instanceof CornerDrawable) {
            super.setImageDrawable(drawable);
        } else if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        } else {
            // A null result, caused by a missing intrinsic size, clears the image in
            // setImageBitmap.
            setImageBitmap(generateBitmap(drawable));
        }
    }

    /**
     * Fixes the view at w by h. CENTER_CROP fills that box and crops the overflow, and the flag
     * makes onDraw add the corner masks.
     */
    private void setImageBitmap(int w, int h, Bitmap bitmap) {
        isLongPicture = true;
        this.longPicWidth = w;
        this.longPicHeight = h;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;

        setLayoutParams(layoutParams);

        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Calls super directly, so this class's setImageDrawable does not reset the fixed size
        // back to wrap_content.
        super.setImageDrawable(new BitmapDrawable(bitmap));
    }

    private CornerDrawable createBubbleDrawable(Bitmap bitmap) {
        return new CornerDrawable(bitmap, mCornerRadius, imageOriginWidth, imageOriginHeight);
    }

}
