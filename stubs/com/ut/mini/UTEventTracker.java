// Stand-in for the UT analytics SDK's timed-event tracker (Alibaba UT, not served by a registry): an event is kept from begin to end, its end sends one hit with the duration as arg3.
package com.ut.mini;

import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.ut.mini.module.trackerlistener.UTTrackerListenerMgr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UTEventTracker {

    private static final UTEventTracker INSTANCE = new UTEventTracker();
    private final Map<String, UTEvent> events = new ConcurrentHashMap<>();

    public static UTEventTracker getInstance() {
        return INSTANCE;
    }

    /** The running event of this key, or a new one that is not yet begun. */
    public UTEvent getEventByKey(String key) {
        UTEvent event = events.get(key);
        return event != null ? event : new UTEvent(key);
    }

    public void beginEvent(UTEvent event) {
        event.begin();
        events.put(event.getKey(), event);
        UTTrackerListenerMgr.getInstance().beginEvent(event);
    }

    public void updateEvent(UTEvent event) {
        UTTrackerListenerMgr.getInstance().updateEvent(event);
    }

    public void updateEventPageName(UTEvent event) {
        UTTrackerListenerMgr.getInstance().updateEventPageName(event);
    }

    /** Ends a begun event; one that was never begun is ignored. */
    public void endEvent(UTEvent event) {
        if (events.remove(event.getKey()) == null) {
            return;
        }
        event.end();
        if (event.getToLog()) {
            UTAnalytics.getInstance().getDefaultTracker().send(new UTOriginalCustomHitBuilder(event.getPageName(),
                    event.getEventId(), event.getArg1(), event.getArg2(), event.getArg3(), event.getProperties()).build());
        }
        UTTrackerListenerMgr.getInstance().endEvent(event);
    }
}
