/*
 * Watches frames passed to a detector and logs a rate-limited warning when bitmap-backed frames
 * arrive at a streaming pace. Images with any format code other than -1 are ignored, and the rest
 * are timestamped into a window of five entries.
 */
package vision.image;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.mlkit.vision.common.InputImage;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import common.Checks;
import common.SdkLogger;

/**
 * BitmapFrameChecker checks whether frames are getting passed to the detectors as Bitmap objects at a streaming rate.
 */
@KeepForSdk
public class BitmapFrameChecker {
    private static final SdkLogger LOGGER = new SdkLogger("StreamingFormatChecker", "");
    private final LinkedList frameTimestamps = new LinkedList();
    private long lastWarningTime = -1;

    @KeepForSdk
    public void checkFrame(@NonNull InputImage image) {
        if (image.f() != -1) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        frameTimestamps.add(now);
        if (frameTimestamps.size() > 5) {
            frameTimestamps.removeFirst();
        }
        // Warns only when the window is full, its oldest frame is under 5000 ms old, and no
        // warning was logged in the last 5 s. For example, frames at 0, 1000, 2000, 3000 and 4000
        // ms warn at 4000, and the next warning cannot come before 9000.
        if (frameTimestamps.size() == 5 && now - Checks.checkNotNull((Long) frameTimestamps.peekFirst()).longValue() < 5000L && (lastWarningTime == -1 || now - lastWarningTime >= TimeUnit.SECONDS.toMillis(5L))) {
            lastWarningTime = now;
            LOGGER.log("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
        }
    }
}
