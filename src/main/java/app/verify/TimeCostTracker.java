/*
 * Lazily created singleton that keeps, per key, the wall-clock time in milliseconds at which a
 * recorded delay ends.
 */
package app.verify;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TimeCostTracker {

    private static TimeCostTracker instance;

    private Map<String, Long> timestamps;

    private TimeCostTracker() {
        timestamps = new HashMap<>();
    }

    public static TimeCostTracker getInstance() {
        if (instance == null) {
            instance = new TimeCostTracker();
        }
        return instance;
    }

    public void record(String key, long time) {
        // Stores the end time, not the delay: a 500 ms delay recorded at 1,000,000 ms stores
        // 1,000,500.
        long targetTimestamp = now() + time;
        timestamps.put(key, targetTimestamp);
    }

    private long now() {
        return Calendar.getInstance().getTimeInMillis();
    }
}
