package me.ele.shopcenter.util;

import android.util.Log;

import java.util.Map;

/**
 * Sends a tracking record (a map of named values) to the analytics log.
 */
public final class AnalyticsUtils {
    private static final String TAG = "Analytics";

    private AnalyticsUtils() {
    }

    public static void trackEvent(Map<String, ?> values) {
        Log.i(TAG, String.valueOf(values));
    }
}
