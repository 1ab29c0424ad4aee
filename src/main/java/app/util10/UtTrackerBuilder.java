package app.util10;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

/**
 * Builds one tracking hit for a page: a click (event 2101) or, with setExpose(true), an exposure
 * (event 2201) of a control, or with setCustom(true) a custom event (19999).
 */
public class UtTrackerBuilder {

    private String pageName;
    private String eventId;
    private String controlName;
    private boolean expose;
    private boolean custom;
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

    /** A custom event (19999) rather than a click or an exposure. */
    public UtTrackerBuilder setCustom(boolean custom) {
        this.custom = custom;
        return this;
    }

    public UtTrackerBuilder putArgs(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            args.put(e.getKey(), String.valueOf(e.getValue()));
        }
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

    public void commit() {
        UTAnalytics.getInstance().getDefaultTracker().send(new UTOriginalCustomHitBuilder(pageName,
                custom ? 19999 : expose ? 2201 : 2101, eventId, controlName, view == null ? "" : String.valueOf(view.getId()), args).build());
    }
}
