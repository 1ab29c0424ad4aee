package com.lorrezo.android.mist.flex.node;

import android.view.View;

import java.util.Map;

/**
 * Receives a named event raised from a view, together with its parameters, and returns a boolean
 * result.
 */
public interface ViewEventHandler {
    /**
     * @param view      event source view
     * @param eventName event name
     * @param params    event params
     */
    boolean handleEvent(View view, String eventName, Map<String, Object> params);
}
