/*
 * Keeps named integer counters in a private SharedPreferences file so they outlive the process,
 * and getTrackerCounts reads and resets all of them for the app-start report. The single instance
 * is built at class load and asks Gandalf for the Application, running Gandalf.setUp if needed;
 * without an Application every call is a no-op returning 0 or an empty map.
 */
package me.ele.gandalf;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

class GandalfCounter {
    static final String EVENT_NAME = "TrackCount";
    static final String KEY_COUNTER = "trackCount";
    static final String KEY_SUCCESS_COUNTER = "successCount";
    static final String KEY_WRITE_COUNTER = "writeCount";
    static final String KEY_SEND_FILE_REQUEST_COUNTER="sendFileRequestCount";
    static final String KEY_TRACKER_UPLOAD_COUNT="trackUploadCount";

    private final static GandalfCounter instance = new GandalfCounter();
    private SharedPreferences trackerCountPreference;

    private GandalfCounter() {
        Context application = Gandalf.getApplication();
        if (application != null) {
            this.trackerCountPreference = application.getSharedPreferences("Gandalf_Counter", Context.MODE_PRIVATE);
        }
    }

    public static int getTrackerCount(String key) {
        if (instance.trackerCountPreference != null) {
            return instance.trackerCountPreference.getInt(key, 0);
        }
        return 0;
    }

    public static Map getTrackerCounts() {
        if (instance.trackerCountPreference != null) {
            Map map = instance.trackerCountPreference.getAll();
            // The map is captured before the clear is queued, so each value is reported once and
            // counting restarts from 0.
            instance.trackerCountPreference.edit().clear().apply();
            return map;
        }
        return new HashMap();
    }

    public static void increaseTrackerCount(String key) {
        increaseTrackerCount(key, 1);
    }

    /**
     * synchronized keeps the read and write of one increment together, so two concurrent
     * increments of a key both count.
     */
    public static synchronized void increaseTrackerCount(String key, int value) {
        if (instance.trackerCountPreference != null) {
            SharedPreferences preferences = instance.trackerCountPreference;

            int count = preferences.getInt(key, 0) + value;
            preferences.edit().putInt(key, count).apply();
        }
    }

}
