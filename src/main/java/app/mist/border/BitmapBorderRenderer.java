/*
 * Extends the drawable renderer so that a bitmap can fill the rounded shape through a shader
 * instead of through a canvas clip. setDrawableShader picks the mode. On success, applyRoundedClip
 * stops clipping, because drawBitmapBorder paints the rounded path with the bitmap directly;
 * otherwise the base clip is applied.
 */
package app.mist.border;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorrezo.android.mist.flex.node.image.ImageMatrix2;

public class BitmapBorderRenderer extends DrawableBorderRenderer {
    private Paint bitmapPaint;
    private boolean useDefaultBackground = true;

    private void initBitmapPaint() {
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setFlags(bitmapPaint.getFlags() | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Succeeds only for a BitmapDrawable while cornerRadii is non-null, building a shader clamped
     * at the edges. drawBitmapBorder needs this call to have succeeded, since bitmapPaint is only
     * created here.
     */
    public boolean setDrawableShader(Drawable drawable, ImageMatrix2 matrix) {
        if (cornerRadii != null && drawable instanceof BitmapDrawable) {
            initBitmapPaint();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            bitmapPaint.setShader(shader);
            useDefaultBackground = false;
            return true;
        }
        useDefaultBackground = true;
        return false;
    }


    @Override
    public Integer applyRoundedClip(Canvas canvas, RectF rectF, View outlineHost) {
        if (!useDefaultBackground) {
            return null;
        }

        return applyBaseRoundedClip(canvas, rectF);
    }

    /**
     * Fills the shared bounds field with the bitmap shader, inset by half the first border width
     * and rounded with innerCornerRadii when radii are set.
     */
    public void drawBitmapBorder(Canvas canvas) {
        // 重置路径
        backgroundPath.reset();
        RectF r = resolveStrokeBounds(canvas, bounds, true);

        if (cornerRadii != null) {
            backgroundPath.addRoundRect(r, innerCornerRadii, Path.Direction.CW);
        } else {
            backgroundPath.addRect(r, Path.Direction.CW);
        }

        // 设置绘制/裁切路径抗锯齿
        applyDrawFilter(canvas);
        canvas.drawPath(backgroundPath, bitmapPaint);
    }

    public void setUseDefaultBackground(boolean useDefaultBackground) {
        this.useDefaultBackground = useDefaultBackground;
    }
}
