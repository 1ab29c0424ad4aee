/*
 * Identifies a tracked event by a key string and an optional view. When no key is given, the key
 * is derived from the view as the object key of its page context, then "__", then the view's own
 * object key. Two EventInfo objects built for the same view therefore resolve to the same tracker
 * event.
 */
package com.ralrolia.android.ltracker.event;

import android.view.View;

import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;

import app.util2.StringUtils2;

public class EventInfo {
    private String eventKey;
    private View view;

    public static final String EVENT_TRACKER_SEPARATOR = "__";

    // 若未传入eventKey,则使用页面对象key__view对象key作为key
    public EventInfo(View view) {
        this(view,null);
    }

    /**
     * At least one of view and key is needed; with both missing there is nothing to derive a key
     * from, so it throws.
     */
    public EventInfo(View view, String eventKey) {
        if(view == null && StringUtils2.isEmpty(eventKey)){
            throw new IllegalArgumentException("view and eventKey 不能同时为null");
        }
        this.view = view;
        this.eventKey = eventKey;
        if(StringUtils2.isEmpty(eventKey)) {
            this.eventKey = getUTEventKey(view);
        }
    }

    public String getEventKey() {
        return eventKey;
    }

    public View getView() {
        return view;
    }

    private String getUTEventKey(View view){
        return SpmUtils.getObjectKey(ViewUtils.traversePageContext(view)) + EVENT_TRACKER_SEPARATOR + SpmUtils.getObjectKey(view);
    }
}
