/*
 * Holds one process-wide set of page timestamps and named task durations, shared through
 * getInstance. PerfMonitor writes it: onBackground sets pageStart, onForeground sets pageCreate,
 * onPageStart sets pageEnd and onPageStop sets pageTotal. Each value is the same uptime reading
 * given to the other two timing singletons. The setters store values as given and compute nothing,
 * and fields without a setter keep their constructor values.
 */
package perf;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

public class PageTimings {
    private static PageTimings instance;
    private long pageStart;
    private long onCreateTime;
    private long pageCreate;
    private long pageTotal;
    private double frameRate;
    private long firstFrame;
    private long drawStart;
    private long drawEnd;
    private long dataLoad;

    private long dataReady;
    private long scrollStart;
    private long scrollEnd;
    private long backTime;
    private long pageEnd;
    private long navigateTime;
    /**
     * Maps task name to milliseconds. Each recordDuration call writes the same entry into this map
     * and into the two sibling classes' maps, and a repeated name overwrites the earlier value.
     */
    private ConcurrentHashMap<String, Long> durations;
    private ConcurrentHashMap<String, String> tags;
    private long lastUpdate;
    private boolean loaded;
    private boolean firstPage;
    private double memUsage;
    private double cpuUsage;
    private double fps;
    private double jank;
    private double netLatency;
    private double diskIo;
    private double batteryUse;
    private boolean visible;
    private boolean finished;
    private boolean cached;

    /**
     * The zeros and false values match Java defaults. The maps must be built here because every
     * putDuration call relies on them being non-null.
     */
    private PageTimings() {
        this.pageStart = 0L;
        this.onCreateTime = 0L;
        this.pageCreate = 0L;
        this.pageTotal = 0L;
        this.frameRate = 0.0;
        this.firstFrame = 0L;
        this.drawStart = 0L;
        this.drawEnd = 0L;
        this.dataLoad = 0L;
        this.dataReady = 0L;
        this.scrollStart = 0L;
        this.scrollEnd = 0L;
        this.backTime = 0L;
        this.pageEnd = 0L;
        this.navigateTime = 0L;
        this.durations = new ConcurrentHashMap<>();
        this.tags = new ConcurrentHashMap<>();
        this.lastUpdate = 0L;
        this.loaded = false;
        this.firstPage = false;
        this.memUsage = 0.0;
        this.cpuUsage = 0.0;
        this.fps = 0.0;
        this.jank = 0.0;
        this.netLatency = 0.0;
        this.diskIo = 0.0;
        this.batteryUse = 0.0;
        this.visible = false;
        this.finished = false;
        this.cached = false;
    }

    public static PageTimings getInstance() {
        if (instance == null) {
            // Built lazily on the first call; later calls get the same object.
            instance = new PageTimings();
        }

        return instance;
    }

    public void setPageStart(long time) {
        this.pageStart = time;
    }

    public void setPageCreate(long time) {
        this.pageCreate = time;
    }

    public void putDuration(@NonNull String key, long value) {
        this.durations.put(key, value);
    }

    public void setPageEnd(long time) {
        this.pageEnd = time;
    }

    public void setPageTotal(long time) {
        this.pageTotal = time;
    }
}
