// Stand-in for the UT analytics SDK entry (Alibaba UT, not served by a registry): one in-memory tracker.
package com.ut.mini;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker defaultTracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }
}
