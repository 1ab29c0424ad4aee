/*
 * A string-keyed map that carries one monitoring event. The constructor stamps the track type's id
 * and an empty value, callers add fields through the chaining addParams and addAll, and getKey
 * gives the track type's type string as the event's key. The KEY_ constants name the map entries
 * that subclasses and callers fill.
 */
package me.ele.libspeedboat.model;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import me.ele.libspeedboat.ITracker;

public class MonitorEvent extends HashMap<String, Object>  {
    /**
     * Held apart from the map entries so that getKey can read the type string without going
     * through a map lookup.
     */
    private ITracker.TrackType mTrackType;

    public static final String KEY_TYPE_ID = "id";
    public static final String KEY_PROTOCOL = "protocol";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_PAGE_NAME = "page_name";
    public static final String KEY_DATA = "data";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_URL = "url";
    public static final String KEY_METHOD = "method";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_DOMAIN = "error_domain";
    public static final String KEY_ERROR_DESC = "error_description";
    public static final String KEY_VALUE = "value";


    public MonitorEvent(ITracker.TrackType trackType) {
        this.mTrackType = trackType;
        // The value entry starts as an empty string, so it exists even when no caller ever sets
        // it.
        put(KEY_TYPE_ID, trackType.getId());
        put(KEY_VALUE, "");
    }

    /**
     * Falls back to the literal "count" when no track type is held.
     */
    public String getKey() {
        if (mTrackType != null) {
            return mTrackType.getType();
        }
        return "count";
    }

    @Override
    public String toString() {
        return "MonitorEvent{" +
                "mTrackType=" + mTrackType +
                ", map=" + super.toString() +
                '}';
    }

    public MonitorEvent addParams(@NonNull String key, Object value) {
        put(key, value);
        return this;
    }
    /**
     * A null map is ignored. Copied entries overwrite existing keys, the id and value entries
     * included.
     */
    public MonitorEvent addAll(Map map) {
        if (map != null) {
            this.putAll(map);
        }
        return this;
    }

}
