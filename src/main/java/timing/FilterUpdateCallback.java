package timing;

/**
 * Durations of the launch's task runs, in milliseconds.
 */
public final class FilterUpdateCallback {

    private FilterUpdateCallback() {
    }

    public static long duration(long startTime, long endTime) {
        return endTime - startTime;
    }

    public static long costSince(long startTime) {
        return System.currentTimeMillis() - startTime;
    }
}
