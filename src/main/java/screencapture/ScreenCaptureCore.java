/*
 * Detects new screenshots by watching the MediaStore image tables. startListening registers
 * observers on the internal and external image URIs. When a change arrives, an activity is on top
 * and capture is not paused, the newest image row is queried on a single background thread. The
 * row is filtered by time window, size against the real screen and path keywords, repeats are
 * dropped, and the path reaches the listener on the main thread. Construction, start and stop must
 * run on the main thread, and the path history and screen size are static and shared by all
 * instances.
 */
package screencapture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mainthread.MainSchedulers;
import app.rx.support.RxSchedulers;

import screencapture.listener.ScreenshotListener;

import p.r.o.x.y.PrivacyApi;

import storage.StorageAccessChecker;

import rx.Observable;
import rx.functions.Func1;
import rx.Observer;

public class ScreenCaptureCore {
    private static final String[] projection;
    /**
     * Columns read from each row. When width and height are absent from the cursor, the file
     * header is decoded instead.
     */
    private static final String[] fullProjection;
    /**
     * Each keyword is matched as a substring of the lower-cased path, so any folder or file name
     * containing one counts.
     */
    private static final String[] screenshotKeywords;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Measured by the first instance and kept for the process. It stays null if the display lookup
     * failed, which turns the size check off.
     */
    private static Point screenRealSize;
    private ScreenCaptureCore.MediaContentObserver internalObserver;
    private ScreenCaptureCore.MediaContentObserver externalObserver;
    private static final List<String> processedPaths;
    /**
     * A single worker thread, so queries for successive changes run strictly in order and the
     * duplicate check never runs concurrently with itself.
     */
    private static final ExecutorService executor;
    private volatile boolean paused;
    /**
     * Set by startListening; images whose datetaken is earlier are rejected.
     */
    private long startTime;
    private Context context;
    private ScreenshotListener listener;

    static {
        projection = new String[]{"_data", "datetaken"};
        fullProjection = new String[]{"_data", "datetaken", "width", "height"};
        screenshotKeywords = new String[]{"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图", "超级截屏"};
        processedPaths = new ArrayList();
        executor = Executors.newSingleThreadExecutor();
    }

    ScreenCaptureCore(Context context) {
        checkMainThread();
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        } else {
            this.context = context;
            if (screenRealSize == null) {
                screenRealSize = this.getScreenRealSize();
                if (screenRealSize != null) {
                    Log.d("ScreenCaptureCore", "Screen Real Size: " + screenRealSize.x + " * " + screenRealSize.y);
                } else {
                    Log.w("ScreenCaptureCore", "Get screen real size failed.");
                }
            }

        }
    }

    /**
     * When the stack trace has at least four frames, the message names one of them to point at the
     * call made off the main thread.
     */
    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String methodMsg = null;
            if (elements != null && elements.length >= 4) {
                methodMsg = elements[3].toString();
            }

            throw new IllegalStateException("Call the method must be in main thread: " + methodMsg);
        }
    }

    /**
     * Records the path and reports whether it was seen before. Once 20 entries are held, the five
     * oldest are dropped before adding, so the list never exceeds 20; for example, with 20 stored,
     * a new path leaves 16.
     */
    private boolean isAlreadyProcessed(String imagePath) {
        if (processedPaths.contains(imagePath)) {
            Log.d("ScreenCaptureCore", "ScreenShot: imgPath has done; imagePath = " + imagePath);
            return true;
        } else {
            if (processedPaths.size() >= 20) {
                for(int i = 0; i < 5; ++i) {
                    processedPaths.remove(0);
                }
            }

            processedPaths.add(imagePath);
            return false;
        }
    }

    /**
     * Accepts an image only if it was taken after startListening and at most 10 seconds before
     * now. It must also pass the size test and have a path containing a keyword.
     */
    private boolean isScreenshot(String imagePath, long date, int width, int height) {
        long currentTime = System.currentTimeMillis();
        if (date >= this.startTime && currentTime - date <= 10000L) {
            // Images larger than the screen in both orientations are not screenshots
            if (screenRealSize != null && (width > screenRealSize.x || height > screenRealSize.y) && (height > screenRealSize.x || width > screenRealSize.y)) {
                // For example, on a 1080 by 2400 screen, a 1440 by 2400 image fails both
                // orientations and is rejected. A 2400 by 1080 image fits rotated and goes on to
                // the keyword test.
                return false;
            } else if (TextUtils.isEmpty(imagePath)) {
                return false;
            } else {
                String location = imagePath.toLowerCase();
                String[] keywords = screenshotKeywords;
                int count = keywords.length;

                for(int index = 0; index < count; ++index) {
                    String keyWork = keywords[index];
                    if (location.contains(keyWork)) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Decodes only the header bounds, so no pixel memory is allocated.
     */
    private Point readImageSize(String location) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(location, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * getRealSize includes the system decoration areas, matching the pixel size of a full-screen
     * capture.
     */
    private Point getScreenRealSize() {
        Point size = null;

        try {
            size = new Point();
            WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(size);
        } catch (Exception e) {
            Log.e("ScreenCaptureCore", e.getLocalizedMessage());
        }

        return size;
    }

    /**
     * Runs on the observer's main-thread handler, and changes are dropped when no activity is on
     * top or capture is paused. The query runs on the single executor and its result returns to
     * the main thread, where a null or empty path is ignored and errors are swallowed.
     */
    private void processUri(final Uri uri) {
        Activity currentActivity = ActivityTracker.getInstance().getTopActivity();
        if (currentActivity != null && !this.paused) {
            Observable.just(uri).flatMap(new Func1<Uri, Observable<String>>() {
                public Observable<String> call(Uri uri) {
                    return Observable.just(ScreenCaptureCore.this.queryScreenshotPath(uri));
                }
            }).subscribeOn(RxSchedulers.createExecutorScheduler(executor)).observeOn(MainSchedulers.mainThread()).subscribe(new Observer<String>() {
                public void onError(Throwable throwable) {
                }

                public void onNext(String filepath) {
                    if (ScreenCaptureCore.this.listener != null && !TextUtils.isEmpty(filepath)) {
                        ScreenCaptureCore.this.listener.onShot(filepath);
                    }

                }

                public void onCompleted() {
                }
            });
        } else {
            KLog.d("ScreenCaptureCore", "Activity = null or paused=" + this.paused);
        }

    }

    /**
     * Returns the path only for a fresh screenshot. A repeat notification for the same file yields
     * null, which onNext ignores.
     */
    private String checkScreenshotPath(String path, long dateTaken, int width, int height) {
        if (this.isScreenshot(path, dateTaken, width, height)) {
            KLog.d("ScreenCaptureCore", "ScreenShot: path = " + path + "; size = " + width + " * " + height + "; date = " + dateTaken);
            if (!this.isAlreadyProcessed(path)) {
                return path;
            }
        } else {
            KLog.w("ScreenCaptureCore", "Media content changed, but not screenshot: path = " + path + "; size = " + width + " * " + height + "; date = " + dateTaken);
        }

        return null;
    }

    /**
     * Reads only the first row of images sorted newest first. Before Android Q a limit clause is
     * appended to the sort order; on Q and later the full cursor is opened and only its first row
     * is read. Any exception is logged and yields null, and the cursor is closed on every path.
     */
    private String queryScreenshotPath(Uri uri) {
        String path = null;
        Cursor cursor = null;

        try {
            String order = "date_added desc";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                order = order + " limit 1";
            }

            ContentResolver contentResolver = this.context.getContentResolver();
            cursor = PrivacyApi.query(contentResolver, uri, fullProjection, null, null, order);
            if (cursor == null) {
                KLog.e("ScreenCaptureCore", "cursor = null");
                return null;
            }

            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex("_data");
                int dateIndex = cursor.getColumnIndex("datetaken");
                int widthIndex = cursor.getColumnIndex("width");
                int heightIndex = cursor.getColumnIndex("height");
                String pathVal = cursor.getString(dataIndex);
                long dateVal = cursor.getLong(dateIndex);
                int widthVal = 0;
                int heightVal = 0;
                // getColumnIndex gives -1 for a column the cursor lacks, so the file's own bounds
                // are used then.
                if (widthIndex >= 0 && heightIndex >= 0) {
                    widthVal = cursor.getInt(widthIndex);
                    heightVal = cursor.getInt(heightIndex);
                } else {
                    Point size = this.readImageSize(pathVal);
                    widthVal = size.x;
                    heightVal = size.y;
                }

                path = this.checkScreenshotPath(pathVal, dateVal, widthVal, heightVal);
                return path;
            }

            KLog.d("ScreenCaptureCore", "Cursor no data.");
        } catch (Exception e) {
            KLog.e("ScreenCaptureCore", e.getMessage());
            return path;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return path;
    }

    /**
     * Clears the history and sets the start time, then replaces any existing observers so that
     * repeated calls never leave two sets registered. Descendant notifications are on after
     * Android P or when StorageAccessChecker allows them, so changes to individual image URIs
     * under these tables also reach the observers.
     */
    public void startListening() {
        checkMainThread();
        processedPaths.clear();
        this.startTime = System.currentTimeMillis();
        if (this.internalObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(this.internalObserver);
        }
        if (this.externalObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(this.externalObserver);
        }
        this.internalObserver = this.new MediaContentObserver(Images.Media.INTERNAL_CONTENT_URI, this.handler);
        this.externalObserver = this.new MediaContentObserver(Images.Media.EXTERNAL_CONTENT_URI, this.handler);
        boolean notifyForDescendants = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || StorageAccessChecker.isAccessible()) {
            notifyForDescendants = true;
        }

        this.context.getContentResolver().registerContentObserver(Images.Media.INTERNAL_CONTENT_URI, notifyForDescendants, this.internalObserver);
        this.context.getContentResolver().registerContentObserver(Images.Media.EXTERNAL_CONTENT_URI, notifyForDescendants, this.externalObserver);
    }

    /**
     * Each unregister is guarded separately, so a failure on one still clears the other. The
     * listener is dropped, so setListener must be called again before the next start.
     */
    public void stopListening() {
        checkMainThread();
        if (this.internalObserver != null) {
            try {
                this.context.getContentResolver().unregisterContentObserver(this.internalObserver);
            } catch (Exception e) {
                Log.e("ScreenCaptureCore", e.getMessage());
            }

            this.internalObserver = null;
        }

        if (this.externalObserver != null) {
            try {
                this.context.getContentResolver().unregisterContentObserver(this.externalObserver);
            } catch (Exception e) {
                Log.e("ScreenCaptureCore", e.getMessage());
            }

            this.externalObserver = null;
        }

        this.startTime = 0L;
        processedPaths.clear();
        this.listener = null;
    }

    /**
     * Only stops new changes in processUri; a query already queued on the executor still delivers
     * its result.
     */
    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    public ScreenCaptureCore setListener(ScreenshotListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Keeps the table URI it was created for, so every change notification queries that same
     * table. The handler given to super makes onChange run on the main thread.
     */
    public class MediaContentObserver extends ContentObserver {
        private Uri uri;

        public MediaContentObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            KLog.d("ScreenCaptureCore", "收到了媒体内容变更");
            ScreenCaptureCore.this.processUri(this.uri);
        }
    }
}
