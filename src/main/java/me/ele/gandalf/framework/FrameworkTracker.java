/*
 * Static entry points that forward framework debug values, events and exceptions to Gandalf, plus
 * an installed-app report limited by a stored date string. Exceptions are thrown outside
 * production and sent as events in production.
 */
package me.ele.gandalf.framework;

import java.util.Map;

import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.foundation.applist.AppUtil;
import me.ele.gandalf.Event;
import me.ele.gandalf.EventType;
import me.ele.gandalf.Gandalf;
import me.ele.util.DateUtils;
import me.ele.util.SharedPreferencesUtils;

public class FrameworkTracker {

    private FrameworkTracker() {
    }

    public static void debug(FrameworkApp appLabel, String key, Object value) {
        Gandalf.debug(appLabel, key, value);
    }

    public static void event(FrameworkApp app, String eventName, Map params) {
        Gandalf.trackFrameWork(app, eventName, params);
    }

    public static void exception(FrameworkApp app, String message) {
        Event event = Event.getExceptionParameters(app, message);
        // Outside production the message is thrown as FrameworkException, and the event built
        // above is never sent.
        if (EnvManager.isNotProduction()) {
            throw new FrameworkException(message);
        } else {
            Gandalf.sendEvent(event);
        }
    }

    // Reports the installed app list at most once per day
    public static void trackerInstalledApp() {
        String oldDate = SharedPreferencesUtils.getString("applist_date", "");
        String currentDate = DateUtils.getCurrentDateString();
        if (!oldDate.equals(currentDate)) {
            Event applistEvent = Event.ofType(EventType.APPLIST);
            applistEvent.put("params", AppUtil.getAppListParamMap());
            Gandalf.sendEvent(applistEvent);
            // The date is stored only after sending, so later calls on the same day find equal
            // strings and skip, while the first call on a new day reports again.
            SharedPreferencesUtils.putString("applist_date", currentDate);
        }
    }

    public static void exception(FrameworkApp appLabel, Throwable exc) {
        // Only the localized message is passed on, not the stack trace; a null message is passed
        // along as null.
        exception(appLabel, exc.getLocalizedMessage());
    }
}
