/*
 * Measures time since construction on the uptime clock, which stops during deep sleep, and reports
 * it either as a bound check or as whole seconds.
 */
package me.ele.safemode;

import android.os.SystemClock;

public class ElapsedTimer {
    private final long startUptime;

    ElapsedTimer() {
        startUptime = SystemClock.uptimeMillis();
    }

    public boolean isWithin(long milliSeconds) {
        return SystemClock.uptimeMillis() - startUptime <= milliSeconds;
    }

    public long getElapsedSeconds() {
        return (SystemClock.uptimeMillis() - startUptime) / 1000;
    }
}
