/*
 * Watches the media store's internal and external image tables as one ScreenshotSource. The
 * constructor starts a dedicated HandlerThread and gives each table a UriObserver whose Handler
 * uses that thread's Looper, so change callbacks arrive off the caller's thread. The keyword and
 * column arrays are fixed at class load, and the callback and behavior methods are native.
 */
package me.ele.paganini.utils.screenshot.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

import loader.NativeLibLoader;

/**
 * 媒体库观察者
 */
public class MediaStoreObserver implements ScreenshotSource {
    private static final String TAG = "ContentObserver";
    private static final String THREAD_NAME = "ContentObserver";
    private static final String[] SCREENSHOT_KEYWORDS;
    private static final String[] PROJECTION_COLUMNS;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    private ScreenshotCallback2 callback;
    private Context context;

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
        // Twelve spellings: screenshot, screen capture and screen cap, each written with no
        // separator, an underscore, a hyphen or a space.
        SCREENSHOT_KEYWORDS = new String[]{"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture",
                "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap",
                "screen cap"};
        // Media store column names for the file path and the time the image was taken.
        PROJECTION_COLUMNS = new String[]{"_data", "datetaken"};
    }

    public MediaStoreObserver(Context context) {
        // The thread must be started before its Looper is read, because getLooper waits until the
        // thread has one.
        HandlerThread thread = new HandlerThread(THREAD_NAME);
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        this.internalObserver = new MediaStoreObserver.UriObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        this.externalObserver = new MediaStoreObserver.UriObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        this.context = context;
    }

    @Override
    public native void a();

    @Override
    public native void a(ScreenshotCallback2 callback);

    @Override
    public native void b();

    private native void a(Uri uri);


    private native void a(final String data, final long dateTaken);

    private native boolean b(final String data, final long dateTaken);

    private class UriObserver extends ContentObserver {
        private Uri uri;

        static {
            NativeLibLoader.load("library-release_alijtca_plus");
        }

        /**
         * Passing the handler makes onChange run on the HandlerThread's Looper, and uri records
         * which table this instance watches.
         */
        UriObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public native void onChange(boolean selfChange);
    }
}
