/*
 * Holds one process-wide set of app launch timestamps and named task durations, shared through the
 * lazily built getInstance. PerfMonitor does the writing: its hooks pass in uptime readings, and
 * the setters store them as given without subtracting anything. Only launch start and end, page
 * start, total time and the durations map have setters. All other fields keep the values the
 * constructor gives them.
 */
package perf;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

public class LaunchTimings {
    private static LaunchTimings instance;
    private long launchStart;
    private long processStart;
    private long processEnd;
    private long totalTime;
    private long appStart;
    private long appEnd;
    private long bootTime;
    private long activityCreate;
    private long firstFrame;
    private long firstDraw;
    private long coldCost;
    private long warmCost;
    private long launchEnd;
    private long pageStart;
    private long pageEnd;
    /**
     * Maps each task name to the milliseconds TimedTask measured, arriving through
     * PerfMonitor.recordDuration. It accepts concurrent puts from several threads.
     */
    private ConcurrentHashMap<String, Long> durations;
    private ConcurrentHashMap<String, String> tags;
    private long lastReport;
    private boolean warm;
    private boolean firstLaunch;
    private double cpuUsage;

    private double memUsage;
    private double fps;
    private double jankRate;
    private double loadAvg;
    private double batteryLevel;
    private double temperature;
    private boolean background;
    private boolean crashed;
    private boolean finished;

    private LaunchTimings() {
        this.launchStart = 0L;
        this.processStart = 0L;
        this.processEnd = 0L;
        this.totalTime = 0L;
        this.appStart = 0L;
        this.appEnd = 0L;
        this.bootTime = 0L;
        this.activityCreate = 0L;
        this.firstFrame = 0L;
        this.firstDraw = 0L;
        this.coldCost = 0L;
        this.warmCost = 0L;
        this.launchEnd = 0L;
        this.pageStart = 0L;
        this.pageEnd = 0L;
        this.durations = new ConcurrentHashMap<>();
        this.tags = new ConcurrentHashMap<>();
        this.lastReport = 0L;
        this.warm = false;
        this.firstLaunch = false;
        this.cpuUsage = 0.0;
        this.memUsage = 0.0;
        this.fps = 0.0;
        this.jankRate = 0.0;
        this.loadAvg = 0.0;
        this.batteryLevel = 0.0;
        this.temperature = 0.0;
        this.background = false;
        this.crashed = false;
        this.finished = false;
    }

    public static LaunchTimings getInstance() {
        if (instance == null) {
            // Built on the first call and returned unchanged afterwards.
            instance = new LaunchTimings();
        }

        return instance;
    }

    public void setLaunchStart(long time) {
        this.launchStart = time;
    }

    public void setPageStart(long time) {
        this.pageStart = time;
    }

    public void putDuration(@NonNull String key, long value) {
        this.durations.put(key, value);
    }

    /**
     * PerfMonitor.onPageStart is the caller, so this holds that hook's uptime reading.
     */
    public void setLaunchEnd(long time) {
        this.launchEnd = time;
    }

    /**
     * Stores the uptime reading taken in PerfMonitor.onPageStop as given; nothing here subtracts
     * launchStart from it.
     */
    public void setTotalTime(long time) {
        this.totalTime = time;
    }
}
