package app.util10;

import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

/**
 * Builds one tracking hit for a page: a click (event 2101) or, with setExpose(true), an exposure
 * (event 2201) of a control; with setCustom(true) a custom event (19999). It also reports a page
 * appearing, disappearing or changing its properties, keyed by the page name.
 */
public class UtTrackerBuilder {

    private String pageName;
    private String eventId;
    private String controlName;
    private boolean expose;
    private View view;
    private final Map<String, String> args = new HashMap<>();
    private String eventName;
    private boolean custom;
    private boolean popup;
    private String viewId;
    private Map<String, String> pageProperties;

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

    public UtTrackerBuilder pageName(String pageName) {
        return setPageName(pageName);
    }

    public UtTrackerBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public UtTrackerBuilder setClick(boolean click) {
        if (click) {
            this.expose = false;
        }
        return this;
    }

    public UtTrackerBuilder setExposure(boolean expose) {
        return setExpose(expose);
    }

    /** An exposure of the page itself, with no control. */
    public UtTrackerBuilder setViewExpose(boolean expose) {
        return setExpose(expose);
    }

    public UtTrackerBuilder setCustom(boolean custom) {
        this.custom = custom;
        return this;
    }

    public UtTrackerBuilder custom(boolean custom) {
        return setCustom(custom);
    }

    public UtTrackerBuilder popup(boolean popup) {
        this.popup = popup;
        return this;
    }

    /** The id the card script gives the tracked view; it stands as the control when enabled. */
    public UtTrackerBuilder setViewId(boolean enabled, String viewId) {
        if (enabled) {
            this.viewId = viewId;
        }
        return this;
    }

    public UtTrackerBuilder view(View view) {
        return setView(view);
    }

    public UtTrackerBuilder spmC(String spmC) {
        return putStringArg("spm-c", spmC);
    }

    public UtTrackerBuilder spmD(String spmD) {
        return putStringArg("spm-d", spmD);
    }

    public UtTrackerBuilder exposeSpmD(boolean expose, String spmD) {
        setExpose(expose);
        return spmD(spmD);
    }

    public UtTrackerBuilder putParam(String key, String value) {
        return putStringArg(key, value);
    }

    public UtTrackerBuilder putArg(String key, Object value) {
        return putStringArg(key, stringOf(value));
    }

    public UtTrackerBuilder putArgs(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                putArg(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public UtTrackerBuilder setParams(Map<String, ?> params) {
        return putArgs(params);
    }

    public UtTrackerBuilder bizParams(Map<String, ?> params) {
        return putArgs(params);
    }

    public UtTrackerBuilder setPageProperties(Map<String, ?> properties) {
        Map<String, String> map = new HashMap<>();
        if (properties != null) {
            for (Map.Entry<String, ?> e : properties.entrySet()) {
                map.put(e.getKey(), stringOf(e.getValue()));
            }
        }
        this.pageProperties = map;
        return this;
    }

    public UtTrackerBuilder pageProperties(Map<String, ?> properties) {
        return setPageProperties(properties);
    }

    public void send() {
        commit();
    }

    public void commitEvent() {
        commit();
    }

    /** A popup (or any view) coming into sight: an exposure hit. */
    public void sendAppear() {
        setExpose(true);
        if (popup) {
            putStringArg("popup", "1");
        }
        commit();
    }

    public void pageAppear() {
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(pageName, pageName);
        updatePageProperties();
    }

    public void pageDisappear() {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageName);
    }

    public void updatePageProperties() {
        if (pageProperties != null) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageName, pageProperties);
        }
    }

    public void sendPage() {
        pageAppear();
    }

    private static String stringOf(Object value) {
        if (value instanceof Object[]) {
            return Arrays.toString((Object[]) value);
        }
        return value == null ? null : String.valueOf(value);
    }

    public void commit() {
        String arg1 = eventId != null ? eventId : eventName;
        String control = controlName != null ? controlName : viewId;
        UTAnalytics.getInstance().getDefaultTracker().send(new UTOriginalCustomHitBuilder(pageName,
                custom ? 19999 : expose ? 2201 : 2101, arg1, control, view == null ? "" : String.valueOf(view.getId()), args).build());
    }
}
