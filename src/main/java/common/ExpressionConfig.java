package common;

/**
 * Sizes and timing of the page prefetch caches.
 */
public class ExpressionConfig {

    /** Pages kept in memory. */
    private static final int CAPACITY = 20;
    /** Bytes of pages kept on disk. */
    private static final long DISK_CACHE_SIZE = 10L * 1024 * 1024;
    /** Least time between two refreshes of one page, in milliseconds. */
    private static final long REFRESH_INTERVAL = 60_000L;

    public static int getCapacity() {
        return CAPACITY;
    }

    public static long getDiskCacheSize() {
        return DISK_CACHE_SIZE;
    }

    public static boolean isAutoRefresh() {
        return true;
    }

    public static long getRefreshInterval() {
        return REFRESH_INTERVAL;
    }
}
