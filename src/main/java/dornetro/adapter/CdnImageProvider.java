/*
 * Serves image requests from the external image plugin. request rewrites the URL through the CDN
 * size and quality strategy, schedules the load on the main thread and returns a CdnRequest handle
 * that the caller can cancel. The success and fail listeners reach that handle only through weak
 * references and deliver either a still bitmap, an animated-frame wrapper or null to the plugin's
 * Response. A single static background thread runs both dispatchAsyncThread work and the frame
 * callbacks of animated images.
 */
package dornetro.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import graphics.LoaderBitmapDrawable;

import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

import io.unicorn.plugin.image.ExternalAdapterImageBridge;
import io.unicorn.plugin.image.ExternalAdapterImageProvider;

import java.lang.ref.WeakReference;
import java.util.Map;

import event.SuccessEvent;

public class CdnImageProvider implements ExternalAdapterImageProvider {

    /**
     * The image load is started on the main looper, never on the caller's thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The default multiplier from layout size to pixel size; httpExtras "scale" can override it
     * for a single request.
     */
    private final double density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Shared by every instance. Its thread is started when the class loads and is never quit.
     */
    private static final Handler workerHandler;

    static {
        HandlerThread thread = new HandlerThread("HBAlicdnFlutterAnimated");
        thread.start();

        workerHandler = new Handler(thread.getLooper());
    }

    @Override
    public Request request(@NonNull String url, int width, int height, Map<String, String> uiArgs, Map<String, String> httpExtras, @NonNull Response callback) {
        // Protocol-relative URLs are given an https scheme before any rewriting.
        if (url.startsWith("//")) {
            url = "https:" + url;
        }

        ImageStrategyConfig.b_2 imageSpec = ImageStrategyConfig.newBuilderWithName("AliFlutter");
        // Set by quality "Original", which skips URL rewriting entirely.
        boolean originSize = false;

        if (uiArgs != null) {
            String sharpArg = uiArgs.get("sharp");
            if (sharpArg != null) {
                // Only the exact strings "Always" and "Never" change a setting; any other value
                // leaves the builder's default.
                if (sharpArg.equals("Always")) {
                    imageSpec.enableSharpen(true);
                } else if (sharpArg.equals("Never")) {
                    imageSpec.enableSharpen(false);
                }
            }

            String qualityArg = uiArgs.get("quality");
            if (qualityArg != null) {
                if (qualityArg.equals("Original")) {
                    originSize = true;
                } else if (qualityArg.equals("Low")) {
                    imageSpec.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q30);
                } else if (qualityArg.equals("Normal")) {
                    imageSpec.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q60);
                } else if (qualityArg.equals("High")) {
                    imageSpec.setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality.q90);
                }
            }

            String webpArg = uiArgs.get("webp");
            if (webpArg != null) {
                // "Always" both enables WebP and forces it on, while "Never" only disables it.
                if (webpArg.equals("Always")) {
                    imageSpec.enableWebP(true);
                    imageSpec.forceWebPOn(true);
                } else if (webpArg.equals("Never")) {
                    imageSpec.enableWebP(false);
                }
            }
        }

        double density = this.density;

        if (httpExtras != null) {
            String scaleArg = httpExtras.get("scale");

            if (scaleArg != null) {
                try {
                    density = Double.parseDouble(scaleArg);
                    // A zero or negative scale falls back to the display density, and so does an
                    // unparsable one through the catch below.
                    if (density <= 0) density = this.density;
                } catch (NumberFormatException e) {
                    // keep the display density
                }
            }
        }

        String parsedUrl = url;
        String urlLower = url.toLowerCase();
        // GIF URLs, matched on a case-insensitive suffix, and original-size requests keep the URL
        // as given. For example, width 100 at density 3 asks for 300 pixels, and a non-positive
        // width or height is passed as -1.
        if (!urlLower.endsWith("gif") && !originSize) {
            int imageWidth = width <= 0 ? -1 : (int) (width * density);
            int imageHeight = height <= 0 ? -1 : (int) (height * density);

            parsedUrl = com.taobao.tao.util.a_2.decideUrl(url, imageWidth, imageHeight, imageSpec.build());
        }

        System.out.printf("[AliCDN] url: %s, target: %d * %d, parsed: %s, args: %s\n", url, width, height, parsedUrl, String.valueOf(uiArgs));

        // Every httpExtras entry, including "scale", is also sent along as a loader extra.
        loader.ImageRequestBuilder builder = loader.ImageLoader.instance().load(parsedUrl).setReleasable(false);

        if (httpExtras != null) {
            for (Map.Entry<String, String> it : httpExtras.entrySet()) {
                builder.addExtra(it.getKey(), it.getValue());
            }
        }

        // Both listeners are attached before fetch so that no result can arrive without a handler.
        CdnRequest cdnRequest = new CdnRequest(parsedUrl, callback);

        builder.setSuccessListener(new RequestSuccessListener(cdnRequest));
        builder.setFailListener(new RequestFailListener(cdnRequest));

        // If cancel runs before this runnable, no fetch starts at all. If cancel runs after it,
        // bindRequest cancels the ticket instead of storing it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cdnRequest.cancelled) {
                    cdnRequest.bindRequest(builder.fetch());
                }
            }
        });

        return cdnRequest;
    }

    @Override
    public void dispatchAsyncThread(long l) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                ExternalAdapterImageBridge.dispatchAsyncRequest(l);
            }
        });
    }

    @Override
    public void log(String s) {
        System.out.printf("[AliCDN] log: %s\n", s);
    }

    /**
     * The handle returned to the plugin. deliver may be called once for a still image or for every
     * frame of an animated one.
     */
    public class CdnRequest implements ExternalAdapterImageProvider.Request {

        private final String url;
        private final Response response;
        /**
         * Held weakly, so cancel reaches the ticket only while something else keeps it alive.
         */
        private WeakReference<loader.ImageTicket> resultRef;

        /**
         * Volatile because cancel is called from the plugin's thread while the main-thread
         * runnable and bindRequest read the flag.
         */
        private volatile boolean cancelled = false;

        CdnRequest(@NonNull String url, @NonNull Response response) {
            this.url = url;
            this.response = response;
        }

        /**
         * After cancel() the ticket is not stored and is cancelled, so a fetch that started late
         * is never kept here.
         */
        void bindRequest(@NonNull loader.ImageTicket result) {
            if (!cancelled) {
                resultRef = new WeakReference<>(result);
            } else {
                result.cancel();
            }
        }

        @Override
        public void cancel() {
            // The flag is set before the ticket is read so that a bindRequest running concurrently
            // cancels the ticket itself.
            this.cancelled = true;

            if (resultRef != null) {
                loader.ImageTicket result = resultRef.get();
                if (result != null) {
                    result.cancel();
                }

                resultRef = null;
            }
        }

        void deliver(Image image) {
            this.response.finish(image);
        }

        String getUrl() {
            return url;
        }
    }

    /**
     * Holds the request weakly; if the handle has already been collected, the event is dropped and
     * nothing is delivered. handle returns false on every path.
     */
    public class RequestSuccessListener implements event.EventListener<SuccessEvent> {

        private final WeakReference<CdnRequest> requestRef;

        RequestSuccessListener(@NonNull CdnRequest request) {
            this.requestRef = new WeakReference<>(request);
        }

        @Override
        public boolean handle(SuccessEvent successEvent) {
            CdnRequest request = requestRef.get();
            if (request != null) {
                // A null event is reported to the caller as a missing image rather than ignored.
                if (successEvent == null) {
                    request.deliver(null);
                    return false;
                }

                // Intermediate results are skipped, so only the final image is delivered.
                if (successEvent.isIntermediate()) {
                    return false;
                }

                Image image = null;
                BitmapDrawable drawable = successEvent.getDrawable();

                if (drawable != null) {
                    // Animated drawables are wrapped so that every frame is delivered through the
                    // same request.
                    if (drawable instanceof com.taobao.phenix.animate.b_2) {
                        AnimatedBitmapWrapper animated = new AnimatedBitmapWrapper((com.taobao.phenix.animate.b_2) drawable);
                        animated.setRequest(request);

                        image = new Image(animated);
                    } else {
                        // prepare runs before getBitmap on the loader's own drawable type.
                        if (drawable instanceof LoaderBitmapDrawable) {
                            ((LoaderBitmapDrawable) drawable).prepare();
                        }

                        Bitmap bitmap = drawable.getBitmap();
                        if (bitmap != null) {
                            image = new Image(bitmap);
                        }
                    }
                }

                // Width and height are used only in the log line and are 0 when there is no
                // bitmap.
                Bitmap targetBitmap = (image == null ? null : image.getBitmap());
                int width = (targetBitmap == null ? 0 : targetBitmap.getWidth());
                int height = (targetBitmap == null ? 0 : targetBitmap.getHeight());

                System.out.printf("[AliCDN] Request finish. %d * %d, %s\n", width, height, request.getUrl());

                request.deliver(image);
            }

            return false;
        }
    }

    public class RequestFailListener implements event.EventListener<event.FailEvent> {

        private final WeakReference<CdnRequest> requestRef;

        RequestFailListener(@NonNull CdnRequest request) {
            this.requestRef = new WeakReference<>(request);
        }

        @Override
        public boolean handle(event.FailEvent failEvent) {
            CdnRequest request = requestRef.get();
            if (request != null) {
                System.out.printf("[AliCDN] Request finish failed. %s\n", request.getUrl());
                request.deliver(null);
            }

            return false;
        }
    }

    /**
     * Renders an animated drawable into one reusable ARGB_8888 buffer. The drawable's callback is
     * this object, so each invalidation draws a frame and hands it to the request.
     */
    public static class AnimatedBitmapWrapper implements ExternalAdapterImageProvider.AnimatedBitmap, Drawable.Callback {

        private CdnImageProvider.CdnRequest request;
        private final com.taobao.phenix.animate.b_2 drawable;
        private final Bitmap bitmap;
        private Canvas canvas;

        public AnimatedBitmapWrapper(com.taobao.phenix.animate.b_2 drawable) {
            this.drawable = drawable;

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // Bitmap.createBitmap throws IllegalArgumentException if the intrinsic width or height
            // is not positive.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            this.canvas = new Canvas();
            this.canvas.setBitmap(bitmap);

            // The bounds match the buffer exactly, so each frame fills it at 1:1.
            drawable.setBounds(new Rect(0, 0, width, height));
            drawable.setCallback(this);
        }

        public void setRequest(CdnImageProvider.CdnRequest request) {
            this.request = request;
        }

        @Override
        public Bitmap getBufferBitmap() {
            return bitmap;
        }

        @Override
        public double getDuration() {
            return drawable.o() / 1000.0f;
        }

        @Override
        public int getFrameCount() {
            return drawable.p();
        }

        /**
         * Draws the current frame into the buffer, delivers it, then clears it to transparent. The
         * Image wraps the same buffer, so the receiver must use the pixels inside finish, and a
         * frame is delivered only after setRequest has been called.
         */
        @Override
        public void invalidateDrawable(@NonNull Drawable drawable) {
            drawable.draw(this.canvas);

            Image image = new Image(bitmap);
            if (this.request != null) {
                this.request.deliver(image);
            }

            bitmap.eraseColor(0);
        }

        @Override
        public void pause() {
            drawable.u();
        }

        @Override
        public void resume() {
            drawable.x();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long l) {
            // Frames are timed on the uptime clock that postAtTime uses and run on the shared
            // background thread, so invalidateDrawable is called there.
            workerHandler.postAtTime(runnable, l);
        }

        @Override
        public void start() {
            drawable.x();
        }

        @Override
        public void stop() {
            drawable.y();
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
            workerHandler.removeCallbacks(runnable);
        }
    }
}
