package tracking;

import tracker.DomTracker;

/**
 * Reports whether a page's API call was answered from its prefetch or missed it.
 */
public class PizzaTracker {

    private final DomTracker tracker;

    public PizzaTracker(String key, String url, String type) {
        tracker = new DomTracker(key, url, type);
    }

    public void trackHit(String key) {
        tracker.report(key, false);
    }

    public void trackMiss(String key) {
        tracker.reportMiss(key);
    }
}
