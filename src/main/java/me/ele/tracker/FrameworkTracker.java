/*
 * Static facade whose methods forward their arguments to the gandalf FrameworkTracker method of
 * the same name; it keeps no state of its own.
 */
package me.ele.tracker;

import java.util.Map;

import me.ele.foundation.FrameworkApp;

/**
 * Framework埋点
 */
@Deprecated
public class FrameworkTracker {

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private FrameworkTracker() {
    }

    @Deprecated
    public static void debug(final FrameworkApp app,
                             final String key,
                             final Object extra) {
        me.ele.gandalf.framework.FrameworkTracker.debug(app, key, extra);
    }

    @Deprecated
    public static void event(final FrameworkApp app,
                             final String category,
                             final Map extraParams) {
        me.ele.gandalf.framework.FrameworkTracker.event(app, category, extraParams);
    }

    public static void exception(final FrameworkApp app, final String exceptionMessage) {
        me.ele.gandalf.framework.FrameworkTracker.exception(app, exceptionMessage);
    }

    public static void trackerInstalledApp() {
        me.ele.gandalf.framework.FrameworkTracker.trackerInstalledApp();
    }

    /**
     * Reduces the Throwable to its localized message and sends it through the string overload. ex
     * must be non-null; a null message is passed on unchanged.
     */
    public static void exception(FrameworkApp app, Throwable ex) {
        exception(app, ex.getLocalizedMessage());
    }
}
