package app.util10;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

/**
 * Builds one tracking hit for a page: a click (event 2101) or, with setExpose(true), an exposure
 * (event 2201) of a control.
 */
public class UtTrackerBuilder {

    private String pageName;
    private String eventId;
    private String controlName;
    private boolean expose;
    private View view;
    private final Map<String, String> args = new HashMap<>();

    public UtTrackerBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public UtTrackerBuilder setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public UtTrackerBuilder setControlName(String controlName) {
        this.controlName = controlName;
        return this;
    }

    public UtTrackerBuilder setExpose(boolean expose) {
        this.expose = expose;
        return this;
    }

    public UtTrackerBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public UtTrackerBuilder putStringArg(String key, String value) {
        args.put(key, value);
        return this;
    }

    /**
     * Several values under one key travel as one comma-separated value.
     */
    public UtTrackerBuilder putArg(String key, String... values) {
        args.put(key, values == null ? "" : String.join(",", values));
        return this;
    }

    public UtTrackerBuilder putArgs(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            args.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return this;
    }

    public void commit() {
        UTAnalytics.getInstance().getDefaultTracker().send(new UTOriginalCustomHitBuilder(pageName,
                expose ? 2201 : 2101, eventId, controlName, view == null ? "" : String.valueOf(view.getId()), args).build());
    }
}
