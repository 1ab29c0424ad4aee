package com.ralrolia.android.ltracker.logtools.screenshot;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.logtools.heatmap.HeatMapRuntime;
import com.ralrolia.android.ltracker.logtools.utils.compressor.BitmapUtil;
import com.ralrolia.android.ltracker.logtools.utils.compressor.CompressHelper;
import com.ralrolia.android.ltracker.thread.SubHandler;

import java.nio.ByteBuffer;

/**
 * Mirrors the screen through MediaProjection into an ImageReader. Frames are polled on the
 * "imageRecorder" handler, compressed and handed to the callback. There is one shared instance,
 * reached through instance().
 */
public class ImageRecorder {
    private static final int MAX_WIDTH = 360;
    public static int SCREENSHOT_ERROR_LOW_VERSION = 1;
    public static int SCREENSHOT_ERROR_PERMISSION_CLOSED = 2;
    public static int SCREENSHOT_ERROR_MEDIA_PROJECTION_NULL = 3;
    private int imageWidth; // canvas的宽度
    private int imageHeight; // canvas的高度
    private ImageReader imageReader;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private SubHandler handler;
    private ScreenshotCallback screenshotCallback = null;
    private CompressHelper compressHelper;

    /**
     * Read only by toBase64; frame capture does not use it.
     */
    private int quality = 35;
    /**
     * Delay passed to the handler between capture attempts, and before the first attempt after
     * prepare.
     */
    private long timeInterval = 200;
    /**
     * Starts true so the first tryStartScreenshot call proceeds; prepare clears it.
     */
    private boolean stop = true;
    private boolean suspend = false;

    public ImageRecorder() {
        imageWidth = HeatMapRuntime.INSTANCE.getDeviceInfo().getScreenWidth();
        imageHeight = HeatMapRuntime.INSTANCE.getDeviceInfo().getScreenHeight();

        compressHelper = new CompressHelper.Builder(LTracker.getApplication())
                .setMaxWidth(MAX_WIDTH)
                .setMaxHeight(imageHeight)
                .build();
    }

    /**
     * Returns null when stopped, suspended, not prepared, or when no new frame is ready. The
     * caller reposts and retries.
     */
    private Bitmap acquireImage() {
        if (suspend || stop) {
            return null;
        }
        if (imageReader == null) {
            return null;
        }
        Image image;
        image = imageReader.acquireNextImage();
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // rowStride can exceed pixelStride * width because of row alignment. The bitmap is widened
        // by the padding, counted in pixels, so copyPixelsFromBuffer fits the whole buffer. For
        // example, width 1080, pixelStride 4 and rowStride 4352 leave 32 bytes of padding, giving
        // a 1088-wide bitmap. The crop below then trims it back to the screen size.
        int rowPadding = rowStride - pixelStride * width;
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // Closing returns the buffer to the reader, which holds at most 2 images. Without it,
        // later acquireNextImage calls fail.
        image.close();
        bitmap = BitmapUtil.cropBitmap(bitmap, 0, 0, imageWidth, imageHeight);
        return bitmap;
    }

    private SubHandler getHandler() {
        if (handler == null) {
            handler = SubHandler.get("imageRecorder");
        }
        return handler;
    }

    public void notifyScreenshotError(int error) {
        if (screenshotCallback != null) {
            screenshotCallback.screenshotError(error);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void prepare(MediaProjection mediaProjection) {
        if (mediaProjection == null) {
            return;
        }
        stop = false;
        suspend = false;
        mMediaProjection = mediaProjection;
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                notifyScreenshotError(SCREENSHOT_ERROR_PERMISSION_CLOSED);
            }
        }, getHandler().getHandler());
        // RGBA_8888 is 4 bytes per pixel, which matches the ARGB_8888 bitmap filled in
        // acquireImage.
        imageReader = ImageReader.newInstance(imageWidth, imageHeight, PixelFormat.RGBA_8888, 2);
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ltracker-display",
                HeatMapRuntime.INSTANCE.getDeviceInfo().getScreenWidth(),
                HeatMapRuntime.INSTANCE.getDeviceInfo().getScreenHeight(),
                2,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);

        getHandler().post(sendRunnable, timeInterval);
    }

    /**
     * Loops by reposting itself while neither stop nor suspend is set. An empty frame also
     * reposts. The finally block reposts even if compression or the callback throws.
     */
    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = acquireImage();
            if (bitmap == null) {
                if (!stop && !suspend) {
                    getHandler().post(this, timeInterval);
                }
                return;
            }
            try {
                if (screenshotCallback != null && !stop && !suspend) {
                    screenshotCallback.screenshotSuccess(compressHelper.compress(bitmap));
                }
            } finally {
                if (!stop && !suspend) {
                    getHandler().post(this, timeInterval);
                }
            }
        }
    };

    /**
     * Cancelling before posting keeps a resume from leaving two copies of the loop pending.
     * Resuming polls at once, with no delay.
     */
    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
        if (!suspend) {
            getHandler().cancel(sendRunnable);
            getHandler().post(sendRunnable);
        } else {
            getHandler().cancel(sendRunnable);
        }
    }

    /**
     * The handler is quit and dropped so the next prepare gets a fresh one through getHandler.
     */
    public void stop() {
        stop = true;
        suspend = false;
        if (handler != null) {
            handler.clear();
            handler.quit();
            handler = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * Does nothing while capture is running. If a projection is still held, only the callback is
     * replaced. Otherwise the permission activity is launched, and capture starts when it calls
     * prepare.
     */
    public void tryStartScreenshot(ScreenshotCallback screenshotCallback_) {
        if (!stop) {
            return;
        }
        this.screenshotCallback = screenshotCallback_;
        if (mMediaProjection == null) {
            ScreenshotPermissionActivity.tryStartScreenshot(LTracker.getApplication());
        }
    }

    /**
     * The instance is created on the first instance() call, and class initialisation makes that
     * thread-safe.
     */
    private static class Inner {
        private final static ImageRecorder instance = new ImageRecorder();
    }

    public static ImageRecorder instance() {
        return Inner.instance;
    }

    public int getQuality() {
        return quality;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public ImageRecorder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageRecorder setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
        return this;
    }

    public String toBase64(Bitmap bitmap) {
        return BitmapUtil.toBase64(bitmap, quality);
    }
}
