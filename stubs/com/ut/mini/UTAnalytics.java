// Stand-in for the UT analytics SDK entry (Alibaba UT, not served by a registry): one in-memory tracker.
package com.ut.mini;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker defaultTracker = new UTTracker();
    private volatile String userNick;
    private volatile String userId;
    private volatile boolean autoPageTrack = true;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    /** The signed-in user the hits are sent for. */
    public void updateUserAccount(String userNick, String userId, String openId) {
        this.userNick = userNick;
        this.userId = userId;
    }

    /** Pages are then reported only by the app's own calls. */
    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }
}
