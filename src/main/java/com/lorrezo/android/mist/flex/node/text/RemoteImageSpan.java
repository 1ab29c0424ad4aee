/*
 * Inline image span that shows a remotely loaded image through an ImageDrawable taken from
 * NodePool. Size and vertical offset are kept in dp and multiplied by screen density when the
 * drawable is set up, bounded and drawn. loadImageWithCallback configures the loader and starts
 * the load with this span as the callback. onLoaded and onError pass the result on to the caller's
 * callback, and onLoaded also invalidates the host drawable so the text redraws. setSize should be
 * called before measuring, because getDrawable takes its bounds from width and height.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.flex.node.image.ImageDrawable;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RemoteImageSpan extends ImageSpan implements ImageDrawable.ImageLoadCallback {

    private Context context;

    /**
     * Held weakly, so a host drawable that has been released is simply not invalidated.
     */
    private WeakReference<Drawable> drawableRef;

    private ImageDrawable.ImageRequest2 loadOptions;

    private Uri uri;

    private boolean originalSize = false;

    /**
     * NaN means no size has been set yet.
     */
    private float width = Float.NaN;
    private float height = Float.NaN;
    private float verticalOffset = 0f;
    /**
     * A negative value marks density as unset; the constructor always fills it from display
     * metrics.
     */
    private float density = -1f;

    private ImageDrawable imageLoader;

    /**
     * Held weakly, so the caller must keep its callback reachable for results to arrive.
     */
    private WeakReference<ImageDrawable.ImageLoadCallback> callbackRef = null;

    public RemoteImageSpan(@NonNull Context context, @NonNull Uri uri, ImageDrawable.ImageRequest2 loadOptions) {
        // Vertical alignment 0 is ImageSpan.ALIGN_BOTTOM; draw shifts the image from the line
        // bottom to the baseline.
        super(context, uri, 0);
        this.context = context;
        this.loadOptions = loadOptions;
        this.uri = uri;
        if(this.density < 0f){
            this.density = context.getResources().getDisplayMetrics().density;
        }
        // Reuses a pooled ImageDrawable when one is available, otherwise creates a new one.
        ImageDrawable drawable =(ImageDrawable) NodePool.obtain(this.context, PoolKeys.getImageDrawableKey());
        imageLoader = drawable == null ? new ImageDrawable() : drawable;
    }

    public void loadImage(Env env, Drawable drawable, int foreColor) {
        loadImageWithCallback(env, drawable, foreColor, null);
    }

    public void loadImageWithCallback(Env env, Drawable drawable, int foreColor,
                                      ImageDrawable.ImageLoadCallback callback) {
        float targetWidth = Float.isNaN(width) ? foreColor : width;
        float targetHeight = Float.isNaN(height) ? foreColor : height;
        // The offset is converted to pixels and becomes the top of the image rectangle.
        float targetVerticalOffset = Float.isNaN(verticalOffset) ? 0f : verticalOffset * density;
        imageLoader.setup(new RectF(0, targetVerticalOffset, targetWidth * density,
                        targetVerticalOffset + targetHeight * density),
                0, ImageView.ScaleType.FIT_XY, this.context.getResources());
        drawableRef = new WeakReference<>(drawable);
        callbackRef = new WeakReference<>(callback);

        ImageDrawable.ImageRequest2 rawRequest = loadOptions != null? loadOptions : new ImageDrawable.ImageRequest2(env, null);
        Map<String, Object> param = new HashMap<>();
        // 在进行图片加载的时候设置图片的大小信息
        param.put("width", originalSize ? 0 : targetWidth);
        param.put("height", originalSize ? 0 : targetHeight);
        param.put("origin", originalSize);
        param.put("bizId", "MIST");
        // This span is passed as the load callback, so results come back through onLoaded and
        // onError.
        imageLoader.load(env, this.context.getResources(),
                uri != null? uri.toString() : null,
                rawRequest, rawRequest, this, param);
    }

    @Override
    public boolean onLoaded(String url, Drawable drawable) {
        if (drawableRef != null && drawableRef.get() != null) {
            // Invalidating the host drawable makes it redraw with the loaded image.
            drawableRef.get().invalidateSelf();
        }
        ImageDrawable.ImageLoadCallback callback = callbackRef != null? callbackRef.get() : null;
        if(callback != null){
            callback.onLoaded(url, drawable);
        }
        // Always reports the load as handled.
        return true;
    }

    @Override
    public void onError(String errorCode) {
        LogUtil.warn("download image failed for url:" + this.uri.toString() + ". reason:" + errorCode);

        ImageDrawable.ImageLoadCallback callback = callbackRef != null? callbackRef.get() : null;
        if(callback != null){
            callback.onError(errorCode);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {

        canvas.save();
        // 图片底部 与 baseline 对齐
        float moveY = y - bottom;
        if (!Float.isNaN(verticalOffset)) {
            moveY += (verticalOffset * density);
        }
        // Only y is shifted; x is left to ImageSpan.draw.
        canvas.translate(0, moveY);

        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        // Restoring undoes the translate, so later drawing is not shifted.
        canvas.restore();
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable() {
        // Bounds are width and height in dp times density, rounded; with no size set, NaN rounds
        // to 0 and the image takes no space.
        imageLoader.setBounds(0, 0, Math.round(width * density), Math.round(height * density));
        return imageLoader;
    }

    public void setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public void setOriginalSize(boolean originalSize) {
        this.originalSize = originalSize;
    }
}
