/*
 * Keeps one process-wide record of activity timing points, written by PerfMonitor's lifecycle
 * hooks through the setters here. Timestamps arrive already read from UptimeClock, and this class
 * only stores them. The one exception is markStart, which reads the clock itself. Named task
 * durations collect in a concurrent map shared by every caller of getInstance.
 */
package perf;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

import app.util.clock.UptimeClock;

public class ActivityTimings {
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    private static ActivityTimings instance;
    private long activityStart;
    private double markTime;
    private long createTime;
    private long resumeTime;
    private long pauseTime;
    private long stopTime;
    private long restartTime;
    private long destroyTime;
    private long saveTime;
    private long restoreTime;
    private long focusTime;
    private long firstFrame;
    private long activityEnd;
    private long layoutTime;
    private long drawTime;
    private long inputTime;
    private long animTime;
    private long loadTime;
    private long initTime;
    private double avgFrame;
    private boolean visible;
    private boolean finished;
    private ConcurrentHashMap<String, Long> durations;
    private ConcurrentHashMap<String, String> tags;

    /**
     * Writes the same zero and false values Java would assign anyway, and builds the two maps that
     * putDuration relies on being non-null.
     */
    private ActivityTimings() {
        this.activityStart = 0L;
        this.markTime = 0.0;
        this.createTime = 0L;
        this.resumeTime = 0L;
        this.pauseTime = 0L;
        this.stopTime = 0L;
        this.restartTime = 0L;
        this.destroyTime = 0L;
        this.saveTime = 0L;
        this.restoreTime = 0L;
        this.focusTime = 0L;
        this.firstFrame = 0L;
        this.activityEnd = 0L;
        this.layoutTime = 0L;
        this.drawTime = 0L;
        this.inputTime = 0L;
        this.animTime = 0L;
        this.loadTime = 0L;
        this.initTime = 0L;
        this.avgFrame = 0.0;
        this.visible = false;
        this.finished = false;
        this.durations = new ConcurrentHashMap<>();
        this.tags = new ConcurrentHashMap<>();
    }

    public static ActivityTimings getInstance() {
        if (instance == null) {
            instance = new ActivityTimings();
        }

        return instance;
    }

    public void markStart() {
        // The long uptime is widened to double on assignment.
        this.markTime = UptimeClock.currentUptime();
    }

    public void setActivityStart(long time) {
        this.activityStart = time;
    }

    public void setActivityEnd(long time) {
        this.activityEnd = time;
    }

    public void putDuration(@NonNull String key, long value) {
        // A repeated key replaces the earlier value. ConcurrentHashMap rejects null keys with
        // NullPointerException, so the @NonNull contract also holds at runtime.
        this.durations.put(key, value);
    }

    public void setFirstFrame(long time) {
        this.firstFrame = time;
    }

    public void setCreateTime(long time) {
        this.createTime = time;
    }

}
