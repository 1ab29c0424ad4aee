// Stand-in for the UT analytics SDK's listener registry (Alibaba UT, not served by a registry): hands each tracker callback to every registered listener.
package com.ut.mini.module.trackerlistener;

import com.ut.mini.UTEvent;
import com.ut.mini.UTTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UTTrackerListenerMgr {

    private static final UTTrackerListenerMgr INSTANCE = new UTTrackerListenerMgr();
    private final List<UTTrackerListener> listeners = new CopyOnWriteArrayList<>();

    public static UTTrackerListenerMgr getInstance() {
        return INSTANCE;
    }

    public void registerListener(UTTrackerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void beginEvent(UTEvent event) {
        for (UTTrackerListener l : listeners) {
            l.beginEvent(event);
        }
    }

    public void updateEvent(UTEvent event) {
        for (UTTrackerListener l : listeners) {
            l.updateEvent(event);
        }
    }

    public void updateEventPageName(UTEvent event) {
        for (UTTrackerListener l : listeners) {
            l.updateEventPageName(event);
        }
    }

    public void endEvent(UTEvent event) {
        for (UTTrackerListener l : listeners) {
            l.endEvent(event);
        }
    }

    public void addExposureViewToCommit(String block, String viewId, String spm, String scm, Map<String, String> args) {
        for (UTTrackerListener l : listeners) {
            l.addExposureViewToCommit(block, viewId, spm, scm, args);
        }
    }

    public void pageAppear(UTTracker tracker, Object page, String pageName, boolean donotSkip) {
        for (UTTrackerListener l : listeners) {
            l.pageAppear(tracker, page, pageName, donotSkip);
        }
    }

    public void pageDisAppear(UTTracker tracker, Object page) {
        for (UTTrackerListener l : listeners) {
            l.pageDisAppear(tracker, page);
        }
    }

    public void pageDisAppearEnd(UTTracker tracker, Object page, Map<String, String> pageProperties) {
        for (UTTrackerListener l : listeners) {
            l.pageDisAppearEnd(tracker, page, pageProperties);
        }
    }

    public void viewBecomeVisible(String pageName, String block, String viewId) {
        for (UTTrackerListener l : listeners) {
            l.viewBecomeVisible(pageName, block, viewId);
        }
    }

    public void send(UTTracker tracker, Map<String, String> hit) {
        for (UTTrackerListener l : listeners) {
            l.send(tracker, hit);
        }
    }
}
