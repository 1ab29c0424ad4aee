/*
 * Measures frame rate from the intervals between update() calls and paints a translucent overlay
 * onto a View's canvas. The overlay shows the measured rate, the display refresh rate, a
 * smoothness percentage and rows supplied by the caller. System properties read in the static
 * initializer decide whether measuring, the overlay, the extended row and logging are on. A
 * property polled from draw() can start a benchmark that widens the averaging window to five
 * seconds and logs a running mean. The dirty flag links the two halves: draw() sets it,
 * clearDirty() resets it, and update() returns true while it is clear so callers know a repaint is
 * still owed. All state is static and shared by every caller.
 */
package org.chromium.base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.Locale;

import org.chromium.base.helper.CanvasHelper;
import org.chromium.base.helper.SystemProperties;

public abstract class FpsMonitor {
    private static final String TAG = "WebViewFPS";
    /**
     * Length of the averaging window in milliseconds; update() recomputes fps once the summed
     * frame intervals exceed it, and starting a benchmark raises it to 5000.
     */
    private static int fpsWindowMs = 1000;

    /**
     * Performance measurement related.
     */
    private static long lastFrameTime;
    /**
     * Sum of the accepted frame intervals and their count since the last fps computation; both go
     * back to zero when the window closes.
     */
    private static long frameTimeSum;
    private static int frameCount;

    private static double fps;
    /**
     * Set by draw() and cleared by clearDirty(); while it is false, update() reports that the
     * overlay still needs drawing.
     */
    private static boolean dirty;
    /**
     * Created lazily on the first draw(); bgPaint being null is the single test that all three
     * paints still need to be built.
     */
    private static Paint bgPaint;
    private static Paint textPaint;
    private static Paint warnPaint;
    private static String label = "WebView Comp";
    public static boolean enabled;
    public static boolean overlayEnabled;
    /**
     * Set only through setChromiumLine(); while it is null, its overlay row is left out.
     */
    private static String chromiumLine;
    private static final String version = String.format("", "5.18.9.0", "");
    public static boolean extendedEnabled;
    public static boolean logEnabled;

    /**
     * benchmarkScheduled keeps at most one 10-second check pending at a time. benchmarkRequest
     * holds the last debug.uc.fps_bm value seen, so only a changed positive value starts a new
     * benchmark.
     */
    private static boolean benchmarkScheduled;
    private static int benchmarkRequest;
    private static boolean benchmarking;
    /**
     * Count and sum of the per-window fps values during a benchmark, used to log their mean.
     */
    private static int benchmarkFrames;
    private static double benchmarkFpsSum;

    static {
        // Any failure while reading system properties is swallowed, leaving the fields at their
        // defaults.
        try {
            int fps = SystemProperties.getInt("debug.uc.fps", -1);
            int fpsex = SystemProperties.getInt("debug.uc.fpsex", -1);

            // Setting either property to 1 turns on measuring and the overlay. Only fpsex adds the
            // extended row, and logging also needs debug.uc.fps_log set to 1. Setting both to 0
            // turns everything off, and any other combination leaves the defaults.
            if (fps == 1 || fpsex == 1) {
                enabled = true;
                overlayEnabled = true;
                extendedEnabled = fpsex == 1;
                if (SystemProperties.getInt("debug.uc.fps_log", -1) == 1) {
                    logEnabled = true;
                }
            } else if (fps == 0 && fpsex == 0) {
                enabled = false;
                overlayEnabled = false;
            }

            SystemProperties.getInt("debug.uc.fps_canvas" ,-1);

            // Recording the value at startup means the delayed check in draw() reacts only to a
            // later change.
            benchmarkRequest = SystemProperties.getInt("debug.uc.fps_bm", -1);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Update performance measurement related fields.
     *
     * @return true if FPS is updated, or if the overlay has not been drawn since the last clearDirty().
     */
    public static boolean update() {
        if (!enabled) return false;

        // The first call seeds the timestamp with the current time, so the interval it counts is
        // about zero.
        if (lastFrameTime <= 0) {
            lastFrameTime = System.currentTimeMillis() - 0;
        }

        long curTime = System.currentTimeMillis();
        long delta = curTime - lastFrameTime;

        // The timestamp still advances below, so a 700 ms gap after the view was idle is simply
        // skipped rather than dragging the rate down.
        if (delta < 500) { // 耗时太长的不统计
            frameTimeSum += delta;
            frameCount++;
        }

        lastFrameTime = curTime;

        if (frameTimeSum > fpsWindowMs) {
            // For example, 62 frames summing to 1010 ms give 62 * 1000.0 / 1010, about 61.4 fps.
            // The window only closes on a call, so it can overrun fpsWindowMs by up to one
            // accepted interval.
            double curFps = fps = frameCount * 1000.0 / frameTimeSum;
            frameTimeSum = 0;
            frameCount = 0;

            if (logEnabled) {
                if (benchmarking) {
                    benchmarkFpsSum += curFps;
                    // Each closed window adds one sample, so the logged benchmark value is the
                    // mean of all window rates since the benchmark started.
                    double benchmarkFps = benchmarkFpsSum / (++benchmarkFrames);
                    Log.e(TAG, "FPS: " + fps + ", benchmark: " + benchmarkFps);
                } else {
                    Log.e(TAG, "FPS: " + fps);
                }
            }

            return true;
        } else {
            // True here means the overlay has not been drawn since the last clearDirty(), which
            // asks the caller for a repaint.
            return !dirty;
        }
    }

    /**
     * A null label removes its row from the overlay, because draw() checks for null.
     */
    public static void setLabel(final String label) {
        FpsMonitor.label = label;
    }

    /**
     * Paints the overlay with the canvas shifted by the view's scroll offset so it stays fixed on
     * screen: at the top right when topAlign is set, otherwise at the bottom right. It does
     * nothing while measuring is off and expects view and frameInfo to be non-null.
     */
    public static void draw(Canvas cv, View view, FrameInfo frameInfo, boolean topAlign) {
        if (!enabled) return;

        if (!benchmarkScheduled) {
            benchmarkScheduled = true;
            // The check runs on the view's thread after 10 s. Once it clears benchmarkScheduled,
            // the next draw() posts another, so the property is polled roughly every ten seconds
            // while drawing continues.
            view.postDelayed(() -> {
                // 定一个10秒钟的闹钟，如果期间收到benchmark需求，则开启一个5秒钟的窗口
                int fpsBm = SystemProperties.getInt("debug.uc.fps_bm", -1);
                // A benchmark starts only for a positive value that differs from the last one
                // seen, so the same request is not rerun; starting one also forces logging on.
                if (fpsBm > 0 && fpsBm != benchmarkRequest) {
                    Log.e(TAG, "Start new benchmark debug.uc.fps_bm=" + fpsBm);
                    fpsWindowMs = 5000;
                    logEnabled = true;
                    benchmarking = true;
                    benchmarkFrames = 0;
                    benchmarkFpsSum = 0;
                }
                benchmarkRequest = fpsBm;
                benchmarkScheduled = false;
            }, 10000);
        }

        dirty = true;

        if (bgPaint == null) {
            bgPaint = new Paint();
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setColor(0xcf5f5f5f);
            textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(0xff00ff00);
            textPaint.setTextSize(24);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
            warnPaint = new Paint();
            warnPaint.setStyle(Paint.Style.FILL);
            warnPaint.setColor(0xffff0000);
            warnPaint.setTextSize(24);
            warnPaint.setTextAlign(Paint.Align.RIGHT);
        }

        int width = view.getWidth();
        int height = view.getHeight();
        int scrollX = view.getScrollX();
        int scrollY = view.getScrollY();
        // Text is right-aligned, so each row ends two pixels from the view's right edge.
        int rightMargin = width - 2;
        int textLen = 0;

        String accelInfo;
        if (!CanvasHelper.isHardwareAccelerated(cv)) {
            accelInfo = "";
        } else {
            accelInfo = "";
        }

        float hz = DisplayInfo.getRefreshRate(); // 刷新率
        double prf = fps;
        float hzf = DisplayInfo.getRefreshRate();
        // Each missing frame counts twice against smoothness. For example, 50 fps at 60 Hz gives
        // (50 - 10) * 100 / 60, about 66.7%, and any rate at or above the refresh rate gives 100.
        float rr = prf >= hzf
                ? 100f : (float)(prf - (hzf - prf)) * 100 / hzf; // 流畅率
        // Displays below 60 Hz are scaled down further in proportion, for example by 0.5 at 30 Hz,
        // and a negative result is clamped to 0.
        if (hzf < 60) {
            rr = rr * (hzf / 60f);
        }
        rr = rr < 0 ? 0 : rr;

        // Locale.US keeps the decimal separator a period on every device; the refresh rate and
        // smoothness are rounded to whole numbers.
        String fpsTxt = String.format(Locale.US, "%s%.1f/%dfps %d%%",
                accelInfo, fps, Math.round(hz), Math.round(rr));

        String suffix;
        switch (frameInfo.state) {
            case 1:
                suffix = "";
                break;
            case 2:
                suffix = "";
                break;
            case 4:
                suffix = "";
                break;
            default:
                suffix = "";
        }
        fpsTxt = fpsTxt + suffix;

        // textLen tracks the longest line supplied by the caller and sets the background width
        // below.
        if (!TextUtils.isEmpty(frameInfo.firstLine)) {
            textLen = frameInfo.firstLine.length();
        }
        if (!TextUtils.isEmpty(frameInfo.secondLine)) {
            textLen = Math.max(textLen, frameInfo.secondLine.length());
        }
        String webCompass = null;
        if (frameInfo.webCompass) {
            webCompass = "WebCompass";
        }
        // An empty snapshot, or one equal to none, hides the snapshot row; otherwise the prefix is
        // added and the flag is appended as 1 or 0.
        String snapshot = TextUtils.isEmpty(frameInfo.snapshot) ? ("" + "none") : ("" + frameInfo.snapshot);
        if (!"none".equals(snapshot)) {
            snapshot = (("Snapshot: ") + snapshot);
        } else {
            snapshot = null;
        }

        if (snapshot != null) {
            snapshot = snapshot + (("") + (frameInfo.snapshotFlag ? 1 : 0));
        }

        if (version != null) {
            textLen = Math.max(textLen, version.length());
        }

        // 最小宽度为250
        int txtWidth = Math.max(250, (int) (textLen * 14.4));

        // 这里的高度需要和下面draw text调用上面平移的总和相等
        int txtHeight = 0;
        // Each visible row adds 30 pixels, matching the translate(0, 30) before every drawn row
        // after the first. For example, four visible rows give 120 pixels, and bottom alignment
        // moves the origin up by that amount. A row added to only one of the two lists throws the
        // background and alignment off.
        txtHeight += 30;
        txtHeight += !TextUtils.isEmpty(frameInfo.firstLine) ? 30 : 0;
        txtHeight += !TextUtils.isEmpty(frameInfo.secondLine) ? 30 : 0;
        txtHeight += extendedEnabled ? 30 : 0;
        txtHeight += label != null ? 30 : 0;
        txtHeight += webCompass != null ? 30 : 0;
        txtHeight += snapshot != null ? 30 : 0;
        txtHeight += chromiumLine != null ? 30 : 0;
        txtHeight += version != null ? 30 : 0;
        // save() here and restore() at the end bracket every translation, so the caller's canvas
        // matrix is left unchanged.
        cv.save();
        if (topAlign) {
            cv.translate(scrollX, scrollY);
        } else {
            cv.translate(scrollX, scrollY + height - txtHeight); // 右下角
        }
        // The background spans txtWidth pixels leftward from the right edge, so if txtWidth
        // exceeds the view width it starts off-screen.
        cv.drawRect(width - txtWidth, 0, width, txtHeight, bgPaint);

        // The upper limit of text's baseline is 22
        cv.drawText(fpsTxt, rightMargin, 22, textPaint);
        if (!TextUtils.isEmpty(frameInfo.firstLine)) {
            cv.translate(0, 30);
            cv.drawText(frameInfo.firstLine, rightMargin, 22, textPaint);
        }
        if (!TextUtils.isEmpty(frameInfo.secondLine)) {
            cv.translate(0, 30);
            cv.drawText(frameInfo.secondLine, rightMargin, 22, textPaint);
        }

        if (extendedEnabled) {
            cv.translate(0, 30);
            cv.drawText("T1: ? sec", rightMargin, 22, textPaint);
        }

        if (label != null) {
            cv.translate(0, 30);
            cv.drawText(label, rightMargin, 22, textPaint);
        }

        if (webCompass != null) {
            cv.translate(0, 30);
            cv.drawText(webCompass, rightMargin, 22, textPaint);
        }

        if (snapshot != null) {
            cv.translate(0, 30);
            cv.drawText(snapshot, rightMargin, 22, textPaint);
        }

        if (chromiumLine != null) {
            cv.translate(0, 30);
            cv.drawText(chromiumLine, rightMargin, 22, textPaint);
        }

        if (version != null) {
            cv.translate(0, 30);
            cv.drawText(version, rightMargin, 22, textPaint);
        }

        cv.restore();
    }

    public static void setChromiumLine(String chromiumLine) {
        // A null argument still gives a non-null row with nothing after the prefix, so any call
        // makes the Chromium row appear.
        FpsMonitor.chromiumLine = String.format("Chromium: %s", chromiumLine != null ? chromiumLine : "");
    }

    /**
     * Call this once the overlay frame has been shown, so that update() stops asking for repaints
     * until the next window closes.
     */
    public static void clearDirty() {
        dirty = false;
    }
}
