/*
 * Draws part of a bitmap into its bounds minus the insets, can shrink it to fit the width, and
 * places it vertically by one of three gravity modes. The sizes array holds dp values: [0] width,
 * [1] height, and [2] the distance from the image top to the baseline. draw multiplies these by
 * MistContext.density. setBounds records the area that draw uses, and alpha and color filters are
 * ignored.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.mist.border.BorderRenderer;
import com.lorrezo.android.mist.flex.MistContext;

public class ScalableBitmapDrawable extends Drawable {

    private Bitmap bitmap;
    private int gravity;
    private float[] sizes;
    private float minScale;
    private int depth;
    private int[] insets;
    private boolean reverseScale = false;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Rect boundsRect = new Rect();

    private static Paint paint = new Paint();
    static {
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
    }

    public ScalableBitmapDrawable(Bitmap bitmap, float[] sizes, float minScale, int gravity, int depth,
                                  int[] insets, boolean reverseScale) {
        this.bitmap = bitmap;
        this.sizes = sizes;
        this.gravity = gravity;
        this.minScale = minScale;
        this.depth = depth;
        this.insets = insets;
        this.reverseScale = reverseScale;
        // Covers the whole bitmap here, but draw overwrites it.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Target size in pixels, e.g. sizes[0] 20 at density 3 gives 60.
        float finalWidth = sizes[0] * MistContext.density;
        float finalHeight = sizes[1] * MistContext.density;

        // 从整张图中截取图片给定宽高的部分。
        srcRect.set(0, 0, Math.round(finalWidth), Math.round(finalHeight));
        // 在View画布中的区域
        dstRect.set(boundsRect);
        // Insets are left, top, right, bottom.
        dstRect.set(dstRect.left + insets[0], dstRect.top + insets[1], dstRect.right - insets[2], dstRect.bottom - insets[3]);
        canvas.clipRect(dstRect);

        // Shrink-to-fit applies only when minScale is below 1 and reverseScale is off; otherwise
        // the bitmap's own pixel size is drawn.
        if ((minScale < 1.0F) && !reverseScale) {
            // E.g. a 150 px wide area and a 300 px image give 0.5; with minScale 0.6 the image is
            // drawn at 0.6 and the clip cuts off what overflows.
            float scaleRate = dstRect.width() * 1F / finalWidth;

            if (scaleRate < 1.0F){
                if(scaleRate < minScale){
                    scaleRate = minScale;
                }
                // Both sides scale by the same rate, so the aspect ratio is kept; a rate of 1 or
                // more leaves the size unchanged.
                finalHeight = scaleRate * finalHeight;
                finalWidth = scaleRate * finalWidth;
            }
        }
        else{
            finalWidth = bitmap.getWidth();
            finalHeight  = bitmap.getHeight();
        }

        if (gravity == 2) {
            // center vertical
            float halfHeight = finalHeight / 2;
            // The image is centered on the area's middle and aligned to its left edge.
            this.dstRect.set(this.dstRect.left,
                    Math.round(this.dstRect.centerY() - halfHeight),
                    Math.round(this.dstRect.left + finalWidth),
                    Math.round(this.dstRect.centerY() + halfHeight));
        } else if (gravity == 1) {
            // bottomFillMode， baseLine放在底部，过高的图片需要向上溢出

            // 缩放后图片的高度 / baseLine距离图片底部的距离
            if(reverseScale){
                // The image bottom sits at top + area height × sizes[2]/sizes[1] +
                // (sizes[1]-sizes[2]) × density, and the image extends upward by its bitmap
                // height.
                float scaleRate = sizes[2] * 1F / sizes[1];
                float offset = dstRect.height() * scaleRate;

                dstRect.set(
                        this.dstRect.left,
                        Math.round(this.dstRect.top + offset + ((sizes[1] - sizes[2]) * MistContext.density) - finalHeight),
                        Math.round(this.dstRect.left + finalWidth),
                        Math.round(this.dstRect.top + offset + ((sizes[1] - sizes[2]) * MistContext.density)));
            }
            else{
                float scaleRate = sizes[2] * 1F / sizes[1];
                float baseLineTop = sizes[2] * MistContext.density;
                // 从图片顶部到baseLine的距离
                float offset = scaleRate * finalHeight;
                this.dstRect.set(
                        this.dstRect.left,
                        Math.round(this.dstRect.top + baseLineTop - offset),
                        Math.round(this.dstRect.left + finalWidth),
                        Math.round(this.dstRect.top + baseLineTop - offset + finalHeight));
            }
        } else {
            // Top
            this.dstRect.set(
                    this.dstRect.left, this.dstRect.top,
                    Math.round(this.dstRect.left + finalWidth),
                    Math.round(this.dstRect.top + finalHeight));
        }

        // 设置scale的模式
        canvas.setDrawFilter(BorderRenderer.SMOOTH_DRAW_FILTER);
        // 画图片，自带缩放功能
        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // Kept apart from dstRect so that draw can rebuild dstRect from it on every call.
        this.boundsRect.set(left, top, right, bottom);
    }
}
