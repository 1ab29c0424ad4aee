/*
 * Builds matrices that place a drawable inside a frame in frame coordinates; ImageDrawable uses
 * them as the border shader matrix. createGravityMatrix only translates, keeping the intrinsic
 * size. createScaleMatrix handles CENTER, CENTER_CROP and CENTER_INSIDE with uniform scaling and
 * centering. Both add frame.left and frame.top, so the result needs no further offset. Both return
 * null when no matrix applies, and callers then draw without a shader.
 */
package com.lorrezo.android.mist.flex.node.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageMatrix2 extends Matrix {

    /**
     * Returns null for a null drawable or for any gravity other than the seven listed. Sizes are
     * integers, so halving rounds down. For example, with the first case, a 100 wide container, a
     * 31 wide image and frame.left 10: 50 - 15 = 35, plus 10 gives 45. An image larger than the
     * container gets negative offsets.
     */
    public static ImageMatrix2 createGravityMatrix(final Drawable dr, final float containerWidth, final float containerHeight, final int gravity, RectF frame) {
        if (dr == null) {
            return null;
        }
        ImageMatrix2 mat = new ImageMatrix2();
        // integer sizes: halving them rounds down
        final int dWidth = dr.getIntrinsicWidth();
        final int dHeight = dr.getIntrinsicHeight();
        final float translateDX, translateDY;
        switch (gravity) {
            case 16:    //居中
                translateDX = (containerWidth / 2 - dWidth / 2) + frame.left;
                translateDY = (0) + frame.top;
                mat.setTranslate(translateDX, translateDY);
                break;
            case 4368:    // 右上
                translateDX = (containerWidth - dWidth) + frame.left;
                translateDY = (0) + frame.top;
                mat.setTranslate(translateDX, translateDY);
                break;
            case 4096:    // 左居中
                translateDX = (0) + frame.left;
                translateDY = (containerHeight / 2 - dHeight / 2) + frame.top;
                mat.setTranslate(translateDX, translateDY);
                break;
            case 4352:    //右居中
                translateDX = (containerWidth - dWidth) + frame.left;
                translateDY = (containerHeight / 2 - dHeight / 2) + frame.top;
                mat.setTranslate(translateDX, translateDY);
                break;
            case 4113:    //左下
                translateDX = (0) + frame.left;
                translateDY = (containerHeight - dHeight) + frame.top;
                mat.setTranslate(translateDX, translateDY);
                break;
            case 17:    //水平居中，底部
                translateDX = (containerWidth / 2 - dWidth / 2) + frame.left;
                translateDY = (containerHeight - dHeight) + frame.top;
                mat.setTranslate(translateDX, translateDY);
                break;
            case 4369:    //右下
                translateDX = (containerWidth - dWidth) + frame.left;
                translateDY = (containerHeight - dHeight) + frame.top;
                mat.setTranslate(translateDX, translateDY);
                break;
            default:
                return null;
        }
        return mat;
    }


    /**
     * Rounds half away from zero: 2.5 becomes 3 and -2.5 becomes -3, where a plain cast would
     * truncate toward zero.
     */
    static int roundPixel(float val) {
        if (val > 0) {
            return (int) (val + 0.5);
        }
        return (int) (val - 0.5);
    }

    /**
     * Image size comes from the bitmap when there is one, else from the intrinsic size. Returns
     * null for non-bitmap drawables, sizes zero or below, FIT_XY, MATRIX, an image exactly the
     * frame's size, and every other scale type. A null scaleType becomes FIT_CENTER, which also
     * gives null.
     */
    public static ImageMatrix2 createScaleMatrix(Drawable drawable,
                                                 ImageView.ScaleType scaleType,
                                                 RectF frame) {
        float width = frame.width();
        float height = frame.height();
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        if (drawable == null) {
            return null;
        }
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int dWidth;
        int dHeight;
        if (bitmap == null) {
            dWidth = drawable.getIntrinsicWidth();
            dHeight = drawable.getIntrinsicHeight();
        } else {
            dWidth = bitmap.getWidth();
            dHeight = bitmap.getHeight();
        }
        if ((dWidth <= 0 || dHeight <= 0) || (ImageView.ScaleType.FIT_XY == scaleType || ImageView.ScaleType.MATRIX == scaleType)) {
            return null;
        }
        // Scale
        if (Float.compare(width, dWidth) == 0 && Float.compare(height, dHeight) == 0) {
            return null;
        }
        ImageMatrix2 mat = new ImageMatrix2();
        if (ImageView.ScaleType.CENTER == scaleType) {
            // CENTER keeps the image unscaled; for example, a frame 100 wide at left 0 with an
            // image 41 wide gives (100 - 41) * 0.5 = 29.5, rounded to 30.
            float dx = roundPixel((width - dWidth) * 0.5f + frame.left);
            float dy = roundPixel((height - dHeight) * 0.5f) + frame.top;
            mat.setTranslate(dx, dy);
        } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {
            float scale;
            float dx = 0, dy = 0;

            // Cross-multiplying compares aspect ratios without division. A relatively wider image
            // matches the height and shifts left by half the overflow; for example, 200x100 in
            // 100x100 gives scale 1 and dx = (100 - 200) / 2 = -50.
            if (dWidth * height > width * dHeight) {
                scale = height / (float) dHeight;
                dx = (width - dWidth * scale) * 0.5f;
            } else {
                scale = width / (float) dWidth;
                dy = (height - dHeight * scale) * 0.5f;
            }
            mat.setScale(scale, scale);
            mat.postTranslate(roundPixel(dx) + frame.left, roundPixel(dy) + frame.top);
        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
            float scale;
            float dx;
            float dy;
            // Images that already fit are never enlarged. Otherwise the smaller ratio fits both
            // sides: 400x200 in 100x100 gives min(0.25, 0.5) = 0.25, an image 100x50 centered at
            // dy 25.
            if (dWidth <= width && dHeight <= height) {
                scale = 1.0f;
            } else {
                scale = Math.min(width / (float) dWidth, height / (float) dHeight);
            }

            dx = roundPixel((width - dWidth * scale) * 0.5f);
            dy = roundPixel((height - dHeight * scale) * 0.5f);

            mat.setScale(scale, scale);
            mat.postTranslate(dx + frame.left, dy + frame.top);
        } else {
            return null;
        }

        return mat;
    }

    /**
     * Instances come only from the two factory methods.
     */
    private ImageMatrix2() {}

}
