// Stand-in for the UT analytics SDK's tracker listener (Alibaba UT, not served by a registry): every callback does nothing until overridden.
package com.ut.mini.module.trackerlistener;

import com.ut.mini.UTEvent;
import com.ut.mini.UTTracker;

import java.util.Map;

public abstract class UTTrackerListener {

    public String trackerListenerName() {
        return "";
    }

    public void beginEvent(UTEvent event) {
    }

    public void updateEvent(UTEvent event) {
    }

    public void updateEventPageName(UTEvent event) {
    }

    public void endEvent(UTEvent event) {
    }

    public void addExposureViewToCommit(String block, String viewId, String spm, String scm, Map<String, String> args) {
    }

    public void pageAppear(UTTracker tracker, Object page, String pageName, boolean donotSkip) {
    }

    public void pageDisAppear(UTTracker tracker, Object page) {
    }

    public void pageDisAppearEnd(UTTracker tracker, Object page, Map<String, String> pageProperties) {
    }

    public void viewBecomeVisible(String pageName, String block, String viewId) {
    }

    public void sessionTimeout() {
    }

    public void send(UTTracker tracker, Map<String, String> hit) {
    }
}
