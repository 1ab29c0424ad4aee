/*
 * Holds process-wide switches, identity fields, a shared Gson and the active tracker as static
 * state. report forwards an event to answers only when the event has a non-empty key and answers
 * is set, then always forwards it to the tracker if one is set.
 */
package me.ele.libspeedboat;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import me.ele.libspeedboat.model.MonitorEvent;
import me.ele.wp.apfanswers.VelveTro;

public class SpeedboatMonitor {
    /**
     * enabled gates the work in WebPackageManager.fetch and refresh, and logEnabled gates every
     * SpeedboatLog call.
     */
    public static boolean enabled = true;
    public static boolean logEnabled = false;
    public static boolean reportEnabled = false;
    public static String userAgent;
    public static String deviceId;
    public static String sessionId;
    public static String appKey;
    public static String appSecret;
    public static ITracker tracker = ITracker.DEFAULT_TRACKER;

    public static final Gson gson = new GsonBuilder().create();

    /**
     * While answers is null, report reaches only the tracker.
     */
    private static VelveTro answers = null;

    public static void report(final MonitorEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getKey())) {
            if (answers != null) {
                answers.logEvent(event.getKey(), event, null);
            }
        }
        // This step sits outside the key check, so null events and events without a key still
        // reach the tracker.
        if (tracker != null) {
            tracker.track(event);
        }
    }
}
