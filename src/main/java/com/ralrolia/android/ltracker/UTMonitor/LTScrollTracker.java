/*
 * Routes scroll start, end, page-name and property updates from any view through one
 * LTScrollEvent, held by the single enum constant. Each method passes its arguments straight on to
 * that event.
 */
package com.ralrolia.android.ltracker.UTMonitor;

import android.view.View;

import com.ralrolia.android.ltracker.event.EventInfo;
import com.ralrolia.android.ltracker.event.LTScrollEvent;

import java.util.Map;

public enum LTScrollTracker {
    instance;

    private LTScrollEvent scrollEvent;

    private LTScrollTracker() {
        this.scrollEvent = new LTScrollEvent();
    }

    /**
     * Same as the four-argument form with null extra arguments.
     */
    public void endScroll(View view, int scrollX, int scrollY) {
        this.endScroll(view, scrollX, scrollY, (Map)null);
    }

    public void endScroll(View view, int scrollX, int scrollY, Map<String, String> args) {
        this.scrollEvent.endScroll(view, scrollX, scrollY, args);
    }

    public void startScroll(View view, String pageName, int scrollX, int scrollY, Map<String, String> args) {
        this.scrollEvent.startScroll(view, pageName, scrollX, scrollY, args);
    }

    public void startScrollAndUpload(View view, String pageName, int scrollX, int scrollY, Map<String, String> args) {
        this.scrollEvent.startScrollAndToLog(view, pageName, scrollX, scrollY, args);
    }

    public void updatePageName(View view, String pageName) {
        this.scrollEvent.updatePageName(view, pageName);
    }

    /**
     * Wraps the view in a new EventInfo before handing the properties on.
     */
    public void updateProperties(View view, Map<String, String> properties) {
        this.scrollEvent.updateProperties(new EventInfo(view), properties);
    }
}
