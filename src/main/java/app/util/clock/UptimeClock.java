/*
 * Milliseconds since boot from SystemClock, not counting deep sleep.
 */
package app.util.clock;

import android.os.SystemClock;

public class UptimeClock {
    public static long currentUptime() {
        return SystemClock.uptimeMillis();
    }
}
