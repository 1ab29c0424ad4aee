package me.ele.shopcenter.util;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tracking record of a page (page id) and, for a user action, the event id on it. send()
 * records an event when an event id is set and a page view otherwise.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private final Context context;
    private String pageId;
    private String eventId;

    public EventTracker(Context context) {
        this.context = context;
    }

    public EventTracker setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public EventTracker setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    /** Records how long the page at url took to load. */
    public void sendLoadTime(String url, int millis) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("page", pageId);
        record.put("url", url);
        record.put("loadTime", millis);
        AnalyticsUtils.trackEvent(record);
    }

    public void send() {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("page", pageId);
        if (eventId != null) {
            record.put("event", eventId);
        }
        record.put("screen", context == null ? null : context.getClass().getSimpleName());
        AnalyticsUtils.trackEvent(record);
        Log.d(TAG, String.valueOf(record));
    }
}
