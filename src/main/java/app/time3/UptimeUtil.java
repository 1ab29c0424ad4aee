package app.time3;

import android.os.SystemClock;

public class UptimeUtil {
    /**
     * Convert TimeMillis to UptimeMillis
     *
     * @param timeMillis time in system
     * @return uptime in system, or 0 if timeMillis is not positive
     */
    public static long uptimeOffset(final long timeMillis) {
        // Shifts the wall-clock time by the current clock gap: uptime 5000, now 9000 and time 8000
        // give 4000.
        return timeMillis > 0 ? SystemClock.uptimeMillis() - System.currentTimeMillis() + timeMillis : 0;
    }
}
