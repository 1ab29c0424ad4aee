/*
 * Draws one loaded image inside a node's frame, on top of the fill color and background that the
 * node background drawable supplies. setup stores the frame and scale settings. load shows a local
 * or data-URI placeholder and then asks ImageLoader2 for the network source. Every image, whether
 * placeholder, network result or fallback, passes through applyDrawable. applyDrawable moves the
 * drawable callback, reads the intrinsic size and rebuilds the matrices in applyScale. When the
 * border renderer accepts the image as a shader it paints the image; otherwise drawContent
 * translates, concatenates the transform and clips. Only the most recently created load listener
 * may apply results, so results from earlier loads are dropped.
 */
package com.lorrezo.android.mist.flex.node.image;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import app.mist.border.BitmapBorderRenderer;
import app.mist.border.BorderRenderer;
import app.mist.border.DrawableBorderRenderer;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.NodeBackgroundDrawable;
import com.lorrezo.android.mist.util.ImageLoader2;

import java.util.Map;

/**
 * Implements Drawable.Callback so the wrapped image can request redraws through this drawable, and
 * ImageInfoSink so the load listeners can record where the shown image came from.
 */
public class ImageDrawable extends NodeBackgroundDrawable implements Drawable.Callback, ImageInfoSink {
    /**
     * The image currently shown; it is replaced in applyDrawable, which also moves the callback to
     * the new image.
     */
    private Drawable drawable;
    /**
     * Frame size copied in setup and used as the container size for the gravity and scale
     * matrices.
     */
    private float boundsWidth;
    private float boundsHeight;
    /**
     * Last alpha set; applyDrawable copies it onto each new drawable so a replaced image keeps the
     * node's opacity.
     */
    private int alpha = 255;
    private int gravity = 0;
    /**
     * Matrix concatenated in drawContent; null means the drawable is drawn at its own bounds with
     * no transform.
     */
    private ImageMatrix transform = null;
    private android.widget.ImageView.ScaleType scaleType = android.widget.ImageView.ScaleType.FIT_XY;
    /**
     * Matrix handed to the border renderer as a shader; ImageMatrix2 adds frame.left and frame.top
     * into it itself.
     */
    ImageMatrix2 imageMatrix;

    /**
     * Set to -1 when the drawable is null; a value of 0 makes drawContent draw nothing.
     */
    private int intrinsicHeight;
    private int intrinsicWidth;
    private Resources resources;

    private ImageLoadListener loadCallback;

    /** Whether to clip the contents of the drawable to the bounds at draw time */
    boolean clipToBounds;
    /**
     * The three URLs are kept for the draw-failure report and for the fallback loads in the
     * listeners' onError.
     */
    private String sourceUrl;
    private String localUrl;
    private String fallbackUrl;

    /**
     * True when the border renderer accepted the drawable as a shader, so drawing goes through the
     * renderer instead of the drawable.
     */
    private boolean customDrawing = false;

    /**
     * Limits draw-failure reports to one for each assigned drawable; applyDrawable sets it back to
     * true.
     */
    private boolean reportPending = true;

    /**
     * Fill color that becomes the background when a failed load falls back to the default image.
     */
    private Integer placeholderColor = null;

    /**
     * Draws through the border renderer or the drawable and catches any Throwable, so a failing
     * image does not stop the rest of the frame from drawing. The first failure after each
     * drawable change is sent to the configured monitor.
     */
    private void drawSafely(Canvas canvas) {
        try {
            if (customDrawing) {
                ((BitmapBorderRenderer) border).drawBitmapBorder(canvas);
            } else {
                drawable.draw(canvas);
            }
        } catch (Throwable e) {
            if (reportPending) {
                reportPending = false;
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("defaultRes", TextUtils.isEmpty(sourceUrl) ? "" : sourceUrl);
                map.put("defaultRes", TextUtils.isEmpty(fallbackUrl) ? "" : fallbackUrl);
                map.put("defaultRes", TextUtils.isEmpty(localUrl) ? "" : localUrl);
                map.put("biz", "image");
                map.put("window", "drawImg");
                MistCore.getInstance().getConfig().getMonitor().monitor("mtBizResport", "image", "drawImg", map);
            }
        }
    }

    /**
     * Takes the drawable straight from the loader's cache and applies it; sync picks the stored
     * scale settings (true) or the pending ones (false).
     */
    private void loadSource(String loadUrl, Env data, boolean sync) {
        Drawable drawable = ImageLoader2.loadCachedDrawable(data, null, resources, loadUrl, false, false);
        applyDrawable(drawable, sync);
    }

    /**
     * Sets the drawable's bounds and builds both matrices. MATRIX keeps the intrinsic size at the
     * origin and places the image by gravity, always clipped. Any other type except FIT_XY, with a
     * known size, gets a scale matrix. FIT_XY, or a size that is zero or negative, stretches the
     * drawable over the bounds and uses no matrix.
     */
    private void applyScale(ImageView.ScaleType scaleType, int gravity) {
        if (scaleType == ImageView.ScaleType.MATRIX) {
            // Set bounds for matrix scaling, which will be mapped through the
            // transform
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            // transform is applied after drawContent moves the canvas to the bounds' corner, while
            // imageMatrix carries the frame offset itself for the shader path.
            transform = ImageMatrix.createGravityMatrix(drawable, boundsWidth, boundsHeight, gravity);
            imageMatrix = ImageMatrix2.createGravityMatrix(drawable, boundsWidth, boundsHeight, gravity, frame);
            // Gravity never scales the image, so an image larger than the frame can extend past
            // it; clipping is forced here.
            clipToBounds = true;
        } else {
            if (intrinsicWidth > 0 && intrinsicHeight > 0 && android.widget.ImageView.ScaleType.FIT_XY != scaleType) {
                // Generate the required transform.
                transform = ImageMatrix.createScaleMatrix(drawable, scaleType, boundsWidth, boundsHeight);
                imageMatrix = ImageMatrix2.createScaleMatrix(drawable, scaleType, frame);
                // With a transform the drawable sits at the origin and the matrix moves it;
                // without one it is placed directly at the frame's top-left at its intrinsic size.
                int left = transform != null ? 0 : (int) (frame.left);
                int top = transform != null ? 0 : (int) (frame.top);
                drawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight);
                clipToBounds = transform != null && transform.getClipRequired()
                        || drawable instanceof InsetDrawable;
            } else {
                // Set bounds for non-scaling
                drawable.setBounds(getBounds());
                transform = null;
                imageMatrix = null;
            }
        }
    }

    /**
     * Detaches the old drawable's callback so it can no longer invalidate this one, then attaches
     * the new drawable and copies alpha and intrinsic size onto it. It then rebuilds the matrices
     * and decides whether the border renderer draws the image. A null drawable only resets the
     * size to -1; the old matrices stay, but drawContent returns early on null.
     */
    private void applyDrawable(Drawable drawable, boolean sync) {
        // Callback change
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }

        this.drawable= drawable;
        reportPending = true;

        // Callback change
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setAlpha(alpha);
        }

        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
            // sync uses scaleType and gravity from setup; otherwise the pending scale type is used
            // when set, else scaleType, and pendingGravity is used as it is (0 unless
            // setPendingScale ran).
            if (sync) {
                reapplyScale();
            } else {
                applyScale(pendingScaleType == null ? scaleType : pendingScaleType, pendingGravity);
            }
        } else {
            intrinsicHeight = intrinsicWidth = -1;
        }

        // Reset on every change, so a drawable the renderer rejects is drawn the normal way.
        customDrawing = false;
        if (border != null) {
            if (imageMatrix != null) {
                // The shader path needs imageMatrix, so FIT_XY and the other cases where
                // applyScale leaves no matrix keep the renderer's default background.
                customDrawing = ((BitmapBorderRenderer) border).setDrawableShader(this.drawable, imageMatrix);
            }
            ((BitmapBorderRenderer) border).setUseDefaultBackground(!customDrawing);
        }
        invalidateSelf();
    }

    /**
     * Stores the frame and scale settings that applyScale reads. boundsWidth and boundsHeight are
     * float copies, so a later frame change needs another call.
     */
    public void setup(RectF bounds, int gravity, android.widget.ImageView.ScaleType scaleType, Resources resources) {
        this.resources = resources;
        this.gravity = gravity;
        this.scaleType = scaleType;
        this.frame = bounds;
        boundsWidth = bounds.width();
        boundsHeight = bounds.height();
        setFrame(bounds);
    }

    /**
     * loadPara's source path is the local placeholder and defaultRequest's source path is the
     * fallback. A data:image/ placeholder is itself displayed through the loader, and the method
     * returns without requesting source. Any other local path is taken from cache and shown at
     * once. Each call replaces loadCallback, which makes the listeners of earlier calls ignore
     * their results.
     */
    public void load(Env mistEnv, Resources res, final String source, final ImageRequest2 loadPara, final ImageRequest2 defaultRequest, final ImageLoadCallback callback, Map<String, Object> storage) {
        final ImageUrl url = loadPara.source;
        String defaultLocal = null;
        if (url != null) {
            defaultLocal = url.path;
        }
        final ImageUrl url2 = defaultRequest.source;
        String defaultSource = null;
        if (url2 != null) {
            defaultSource = url2.path;
        }
        sourceUrl = source;
        localUrl = defaultLocal;
        fallbackUrl = defaultSource;
        if (!TextUtils.isEmpty(defaultLocal)) {
            if (defaultLocal.startsWith("data:image/")) {
                this.loadCallback = new ImageLoadListener(this, callback) {
                    @Override
                    public boolean onError(String arg0, String arg1, Throwable tr) {
                        boolean needCallback = super.onError(arg0, arg1, tr);
                        if (imageDrawable.loadCallback == this) {
                            // An empty error URL reloads the local image at once with the stored
                            // scale. Otherwise the fallback is loaded with the pending scale and
                            // drawn over placeholderColor.
                            if (loadPara.source != null && TextUtils.isEmpty(arg0)) {
                                loadSource(localUrl, mistEnv, true);
                                imageDrawable.setImageInfo(new ImageInfo(ImageInfo.Type.LOCAL, localUrl));
                            } else if (defaultRequest.source != null) {
                                loadSource(fallbackUrl, mistEnv, false);
                                imageDrawable.setImageInfo(new ImageInfo(ImageInfo.Type.FALLBACK, fallbackUrl));
                                if (placeholderColor != null) {
                                    // drawBackground paints color beneath the image, so the
                                    // fallback shows on this color.
                                    color = placeholderColor;
                                }
                            }
                        }
                        return needCallback;
                    }
                };
                ImageLoader2.getInstance().display(mistEnv, res, null, defaultLocal, null, loadCallback, storage);
                return;
            }
            Drawable drawable = ImageLoader2.loadCachedDrawable(mistEnv, null, resources, defaultLocal, false, false);
            setDrawable(drawable);
            setImageInfo(new ImageInfo(ImageInfo.Type.LOCAL, defaultLocal));
        } else if (!TextUtils.isEmpty(source)) {
            setDrawable(null);
            imageInfo = null;
        }
        loadCallback = new ImageLoadListener(this, callback) {
            @Override
            public boolean onError(String arg0, String arg1, Throwable tr) {
                boolean needCallback = super.onError(arg0, arg1, tr);
                if (imageDrawable.loadCallback == this) {
                    // Same recovery as the data-URI listener: local image on an empty URL,
                    // otherwise the fallback.
                    if (loadPara.source != null && TextUtils.isEmpty(arg0)) {
                        loadSource(localUrl, mistEnv, true);
                        imageDrawable.setImageInfo(new ImageInfo(ImageInfo.Type.LOCAL, localUrl));
                    } else if (defaultRequest.source != null) {
                        loadSource(fallbackUrl, mistEnv, false);
                        imageDrawable.setImageInfo(new ImageInfo(ImageInfo.Type.FALLBACK, fallbackUrl));
                        if (placeholderColor != null) {
                            color = placeholderColor;
                        }
                    }
                }
                return needCallback;
            }
        };
        ImageLoader2.getInstance().display(mistEnv, res, null, source, defaultLocal, loadCallback, storage);
    }

    /**
     * Used only when a drawable is applied with sync false, which happens for the fallback loaded
     * after a failed request.
     */
    private android.widget.ImageView.ScaleType pendingScaleType = null;
    private int pendingGravity;

    public void setPendingScale(android.widget.ImageView.ScaleType scaleType, int gravity) {
        pendingScaleType = scaleType;
        this.pendingGravity = gravity;
    }

    private ImageInfo imageInfo = null;

    /**
     * onLoaded's return value decides whether the loaded drawable is applied; onError receives
     * only the reason.
     */
    public interface ImageLoadCallback {
        boolean onLoaded(String url, Drawable drawable);
        void onError(String reason);
    }

    /**
     * Carries loader results to the drawable. Each method first checks that it is still the
     * drawable's current listener and returns true in both cases.
     */
    private static class ImageLoadListener implements ImageLoader2.ImageCallback {
        ImageLoadCallback callback;
        ImageDrawable imageDrawable;
        ImageLoadListener(ImageDrawable view, ImageLoadCallback callback) {
            this.imageDrawable = view;
            this.callback = callback;
        }

        @Override
        public boolean onError(String url, String reason, Throwable tr) {
            if (imageDrawable.loadCallback != this) {
                if (MistCore.getInstance().isDebugMode()) {
                    com.lorrezo.android.mist.util.LogUtil.debug("the callback in ImageDrawable has been updated.");
                }
                return true;
            }
            callback.onError(reason);
            return true;
        }

        @Override
        public boolean onLoaded(String url, Drawable drawable) {
            if (imageDrawable.loadCallback != this) {
                if (MistCore.getInstance().isDebugMode()) {
                    com.lorrezo.android.mist.util.LogUtil.debug("the callback in ImageDrawable has been updated.");
                }
                return true;
            }
            boolean needCallback = callback.onLoaded(url, drawable);
            if (needCallback) {
                imageDrawable.applyDrawable(drawable, true);
                imageDrawable.setImageInfo(new ImageInfo(ImageInfo.Type.NETWORK, url));
            }
            return true;
        }
    }

    /**
     * Pairs an Env with a parsed URL; load reads only the path of source.
     */
    public static class ImageRequest2 {
        public Env env;
        public ImageUrl source;

        public ImageRequest2(Env env, ImageUrl source) {
            this.source = source;
            this.env = env;
        }
    }

    /**
     * Clearing loadCallback makes any outstanding listener drop its result after a reset.
     */
    @Override
    public void reset() {
        super.reset();
        drawable = null;
        loadCallback = null;
    }

    /**
     * Paints the fill color, then the node background. A frame exactly 1 wide or 1 tall becomes a
     * line through the bounds' center, snapped by multiplying by density, rounding and dividing
     * back. For example, left 4 and right 6 give 5; at density 2.5 that is 12.5, rounded to 13,
     * giving 5.2.
     */
    @Override
    protected void drawBackground(Canvas canvas) {
        Rect bounds = getBounds();
        if (color != null) {
            if (Float.compare(frame.width(), 1f) == 0) {//width 1px
                float xValue = Math.round((bounds.left + bounds.right) / 2 * MistContext.density) / MistContext.density;
                canvas.drawLine(xValue, frame.top, xValue, frame.bottom, paint);
            } else if (Float.compare(frame.height(), 1f) == 0) {//height 1px
                float yValue = Math.round((bounds.top + bounds.bottom) / 2 * MistContext.density) / MistContext.density;
                canvas.drawLine(frame.left, yValue, frame.right, yValue, paint);
            } else {
                if (border != null) {
                    ((DrawableBorderRenderer) border).drawSolidColor(canvas, color);
                } else {
                    paint.setColor(color);
                    canvas.drawRect(frame, paint);
                }
            }
        }
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
    }

    /**
     * Draws the image above the background. In the shader path the border renderer paints it;
     * otherwise the transform is applied from the bounds' corner, with optional clipping. Each
     * path restores the canvas to its previous state.
     */
    @Override
    public void drawContent(Canvas canvas) {
        Rect bounds = getBounds();
        if (drawable == null) {
            return;
        }

        // Do nothing if the drawable has an empty intrinsic size.
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            return;
        }

        if (customDrawing) {
            int saveCount = canvas.save();
            ((BitmapBorderRenderer) border).drawBitmapBorder(canvas);
            canvas.restoreToCount(saveCount);
            return;
        }

        if (transform != null) {
            int saveCount = canvas.save();
            if (clipToBounds) {
                canvas.clipRect(bounds);
            }

            // applyScale put the drawable's bounds at 0 when a transform exists, so the canvas is
            // moved to the bounds' corner first.
            canvas.translate(bounds.left, bounds.top);
            canvas.concat(transform);

            drawSafely(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            if (clipToBounds) {
                canvas.save();
                canvas.clipRect(bounds);
            }
            drawSafely(canvas);
            if (clipToBounds) {
                canvas.restore();
            }
        }
    }

    /**
     * Kept so drawables applied later receive the same alpha.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        super.setAlpha(alpha);
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        return;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * These three forward the child's invalidation and scheduling through this drawable, so
     * animated drawables can repaint in the host.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    private void reapplyScale() {
        applyScale(scaleType, gravity);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setPlaceholderColor(Integer placeholderColor) {
        this.placeholderColor = placeholderColor;
    }

    /**
     * Applies with the scale settings stored by setup.
     */
    public void setDrawable(Drawable drawable) {
        applyDrawable(drawable, true);
    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    /**
     * Supplies the renderer type that the BitmapBorderRenderer casts in this class expect.
     */
    @Override
    protected BorderRenderer createBorder() {
        return new BitmapBorderRenderer();
    }
}
