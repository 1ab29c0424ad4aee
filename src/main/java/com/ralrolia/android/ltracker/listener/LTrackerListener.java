/*
 * Base class for listeners registered with LTrackerListenerMgr. It gives empty defaults for the UT
 * tracker event callbacks and for the dispatch, page, session and track hooks, so a subclass
 * overrides only what it needs and must supply listenerName.
 */
package com.ralrolia.android.ltracker.listener;

import com.ut.mini.UTEvent;
import com.ut.mini.UTTracker;
import com.ut.mini.module.trackerlistener.UTTrackerListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class LTrackerListener extends UTTrackerListener {

    public void onTrack(String eventId, String pageName, Map<String, String> propertyMap) {

    }

    @Override
    public void beginEvent(UTEvent event) {

    }

    @Override
    public void endEvent(UTEvent event) {

    }

    @Override
    public void updateEvent(UTEvent event) {

    }

    @Override
    public void updateEventPageName(UTEvent event) {

    }

    @Override
    public String trackerListenerName() {
        // Returns an empty UT listener name; LTrackerListenerMgr keys listeners by listenerName
        // instead.
        return "";
    }

    public void onEventDispatch(String url, String userId, String userNick, String userUuid, String userRealName, Map<String, String> extraParam) {

    }

    public void onUTPageAppear(UTTracker utTracker, WeakReference<Object> weakReference, String s, boolean b) {

    }

    public void onUTPageDisappear(UTTracker utTracker, WeakReference<Object> weakReference) {

    }

    public void onPageCreate(Object o) {

    }

    public void onPageResume(Object o) {

    }

    public void onPagePause(Object o) {

    }

    public void onPageReady(Object o) {

    }

    public void onPageDestroy(Object o) {

    }

    public void onSessionTimeout() {

    }

    /**
     * Key under which LTrackerListenerMgr registers, filters and unregisters this listener;
     * registration is skipped when it is empty or missing from the switcher's allowed list.
     */
    public abstract String listenerName();
}
