package me.ele.shopcenter.util;

import android.os.SystemClock;

/**
 * Measures how long a page stays in front: from onResume to onPause, written to the log.
 */
public class PageVisibilityTracker {
    private long shownAt;

    public void onResume() {
        shownAt = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        if (shownAt > 0) {
            AppLogger.log("page visible " + (SystemClock.elapsedRealtime() - shownAt) + " ms");
            shownAt = 0;
        }
    }
}
