/*
 * Loads images into views through Glide and downloads remote images to files. The displayImage
 * variants all load through the application context, so a request is not tied to the calling
 * screen's lifecycle; they differ only in placeholder and corner rounding. downloadImageAsync
 * pairs Glide's download-only mode with FileDownloadTarget, which turns Glide's start, failure and
 * ready events into DownloadCallback calls carrying the requested URL.
 */
package me.ele.shopcenter.widge.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

import me.ele.shopcenter.util.AppLogger;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // This is the override the banner library's ImageLoader calls. It rounds corners with a 10
        // pixel radius and shows no placeholder.
        Glide.with(context.getApplicationContext()).load(path).transform(new RoundedCorners(10)).into(imageView);
    }

    public void displayImage(Context context, Object path, ImageView imageView, int errorResId) {
        // The given resource is shown while the load is pending, and no corner transform is
        // applied.
        Glide.with(context.getApplicationContext()).load(path).placeholder(errorResId).into(imageView);
    }

    public void displayImageTransform(Context context, Object path, ImageView imageView, int errorResId, int corner) {
        // Combines the placeholder with rounded corners whose radius is corner, in pixels.
        Glide.with(context.getApplicationContext()).load(path).placeholder(errorResId).transform(new
                RoundedCorners(corner)).into(imageView);
    }

    public void displayImageRect(Context context, Object path, ImageView imageView, int errorResId) {
        // Same chain as the four-argument displayImage: a placeholder and square corners.
        Glide.with(context.getApplicationContext()).load(path).placeholder(errorResId).into(imageView);
    }

    /**
     * Each method receives the URL that was passed to downloadImageAsync, not one taken from the
     * file.
     */
    public interface DownloadCallback {
        void onSuccess(String url, File file);

        void onFailed(String url);

        void onStarted(String url);
    }

    public static void downloadImageAsync(Context context, String url, final DownloadCallback callback) {
        // Unlike the display methods, this uses the context exactly as given.
        Glide.with(context).load(url).downloadOnly(new FileDownloadTarget(url, callback));
    }

    /**
     * Glide target that receives the downloaded file instead of drawing it. The url and callback
     * are only passed back to the caller, and with a null callback each event is just logged.
     */
    public static class FileDownloadTarget implements Target<File> {
        private String url;
        private DownloadCallback callback;

        public FileDownloadTarget() {
            this(null);
        }

        public FileDownloadTarget(String url) {
            this(url, null);
        }

        public FileDownloadTarget(String url, DownloadCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            AppLogger.log(GlideImageLoader.class.getSimpleName(), "onLoadStarted");
            if (callback != null) {
                callback.onStarted(url);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            AppLogger.log(GlideImageLoader.class.getSimpleName(), "onLoadFailed");
            if (callback != null) {
                callback.onFailed(url);
            }
        }

        @Override
        public void onResourceReady(final File resource, Transition<? super File> glideAnimation) {
            // Delegates so that logging and the success callback sit in one method.
            onFileDownloaded(resource, glideAnimation);
        }

        public void onFileDownloaded(File file, Transition<? super File> glideAnimation) {
            AppLogger.log(GlideImageLoader.class.getSimpleName(), "onResourceReady:" + file.getPath());
            if (callback != null) {
                callback.onSuccess(url, file);
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // Asking for the original size lets Glide fetch the full file without any view to
            // measure.
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }

        @Override
        public void removeCallback(SizeReadyCallback cb) {
        }

        @Override
        public void setRequest(Request request) {

        }

        @Override
        public Request getRequest() {
            return null;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }
    }
}
