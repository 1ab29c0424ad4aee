/*
 * Decides when pressure levels reach MemoryPressureListener and allows at most one throttled
 * report per 60-second window. A level reported inside a window is held in pendingPressureLevel.
 * onThrottleExpired, posted on the UI thread handler, later sends that held level, or re-queries
 * the system when polling is on and the last level was 2. Levels arrive from MemoryTrimForwarder,
 * VmSizeCheckTask and direct calls.
 */
package org.chromium.base.memory;

import android.app.ActivityManager;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import org.chromium.base.ContextUtils;
import org.chromium.base.MemoryPressureListener;
import org.chromium.base.ThreadUtils;
import org.chromium.base.utils.DebugFlags;

/**
 * Reports memory pressure levels to {@link MemoryPressureListener}, throttling reports to one per
 * minute and, when polling is enabled, re-querying the current trim level after a critical report.
 */
public final class MemoryPressureController {

    /**
     * Created when the class loads; the constructor also resumes VmSizeMonitor's periodic checks
     * outside isolated processes.
     */
    public static final MemoryPressureController instance = new MemoryPressureController();
    /**
     * Last level passed to the listener; starts at 0.
     */
    private int currentLevel = 0;
    private boolean pollingEnabled;
    private boolean throttling;
    /**
     * Level waiting for the current window to end; null when none is waiting.
     */
    private Integer pendingPressureLevel;
    /**
     * One Runnable reused for every 60-second post.
     */
    private final Runnable throttleReset = this::onThrottleExpired;

    protected MemoryPressureController() {
        if (!DebugFlags.isIsolatedProcess()) {
            VmSizeMonitor.getInstance().resume();
        }
    }

    /**
     * Maps this process's last trim level; null if the query throws or the trim level has no
     * mapping.
     */
    static final Integer getCurrentPressureLevel() {
        Integer currentPressureLevel;
        long startNanos = SystemClock.elapsedRealtimeNanos();
        try {
            android.app.ActivityManager.RunningAppProcessInfo runningAppProcessInfo =
                    new android.app.ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // The elapsed time is computed but not used.
            Math.min(
                    TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos() - startNanos),
                    0x7fffffffL);
            currentPressureLevel = trimLevelToPressure(runningAppProcessInfo.lastTrimLevel);
        } catch (Exception e) {
            Math.min(
                    TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos() - startNanos),
                    0x7fffffffL);
            currentPressureLevel = null;
        }
        return currentPressureLevel;
    }

    public final void reportPressure(int pressure) {
        ThreadUtils.assertOnUiThread();
        // Outside a window the level is sent at once and a new window opens.
        if (!throttling) {
            assert !throttling : "Can't report pressure when throttling.";
            ThreadUtils.getUiThreadHandler().postDelayed(throttleReset, 60000);
            throttling = true;
            currentLevel = pressure;
            MemoryPressureListener.notifyMemoryPressure(pressure);
            return;
        } else {
            // Inside a window only the level to send later is kept. A higher level replaces it, a
            // lower or equal nonzero level is dropped, and 0 always replaces it; 1, then 2, then 1
            // leaves 2 pending.
            if (pressure != 0
                    && pendingPressureLevel != null
                    && pressure <= pendingPressureLevel) {
                return;
            }
            pendingPressureLevel = pressure;
            return;
        }
    }

    /**
     * Only clears the flag; a window end that is already posted still runs and may send a pending
     * level.
     */
    public final void stopPolling() {
        ThreadUtils.assertOnUiThread();
        if (!pollingEnabled) {
            return;
        } else {
            pollingEnabled = false;
            return;
        }
    }

    /**
     * Turning polling on outside a window sends the current system level at once if it maps to
     * one.
     */
    public final void startPolling() {
        ThreadUtils.assertOnUiThread();
        if (pollingEnabled) return;
        pollingEnabled = true;
        if (!throttling) {
            Integer pressure = getCurrentPressureLevel();
            if (pressure != null) {
                int level = pressure;
                assert !throttling : "Can't report pressure when throttling.";
                ThreadUtils.getUiThreadHandler().postDelayed(throttleReset, 60000);
                throttling = true;
                currentLevel = level;
                MemoryPressureListener.notifyMemoryPressure(level);
            }
        }
    }

    public final int getCurrentLevel() {
        ThreadUtils.assertOnUiThread();
        return currentLevel;
    }

    public final void registerTrimCallbacks() {
        ThreadUtils.assertOnUiThread();
        ContextUtils.getAppContext()
                .registerComponentCallbacks(new MemoryTrimForwarder(this));
    }

    /**
     * Unlike reportPressure, this notifies at once even inside a window, leaves the pending level
     * alone, and only opens a window if none is open.
     */
    public final void setLevel(int level) {
        if (!throttling) {
            ThreadUtils.getUiThreadHandler().postDelayed(throttleReset, 60000);
            throttling = true;
        }
        currentLevel = level;
        MemoryPressureListener.notifyMemoryPressure(level);
    }

    /**
     * A pending level that differs from the current one is sent and cleared. Otherwise a fresh
     * query runs only when polling is on and the last level was 2; an unmappable result leaves no
     * window open. Each send opens a new window.
     */
    final void onThrottleExpired() {
        throttling = false;
        int repostThrottle;
        if (pendingPressureLevel == null || currentLevel == pendingPressureLevel) {
            if (!pollingEnabled || currentLevel != 2) return;
            Integer pressure = getCurrentPressureLevel();
            if (pressure == null) return;
            repostThrottle = pressure.intValue();
        } else {
            repostThrottle = pendingPressureLevel;
            pendingPressureLevel = null;
        }
        assert !throttling : "Can't report pressure when throttling.";
        ThreadUtils.getUiThreadHandler().postDelayed(throttleReset, 60000);
        throttling = true;
        currentLevel = repostThrottle;
        MemoryPressureListener.notifyMemoryPressure(repostThrottle);
    }

    /**
     * Trim level 80 and above, or 15, gives 2. Levels 40 to 79 give 1, and so do 10 and 5.
     * Anything else, such as 20 or 0, gives null, which callers treat as nothing to report.
     */
    public static Integer trimLevelToPressure(int trimlevel) {
        Integer level = null;
        if (trimlevel >= 80 || trimlevel == 15) {
            level = 2;
        } else if (trimlevel >= 40) {
            level = 1;
        } else if (trimlevel == 10 || trimlevel == 5) {
            level = 1;
        }
        return level;
    }
}
