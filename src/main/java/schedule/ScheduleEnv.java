package schedule;

import android.content.Context;

import app.config4.AppContext2;
import app.ua.UserAgentSuffix;

/**
 * What the page prefetch scheduler runs with: the app context, its switch and the user agent its
 * requests carry.
 */
public class ScheduleEnv {

    private static volatile boolean enabled = true;

    public static Context getContext() {
        return AppContext2.getContext();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ScheduleEnv.enabled = enabled;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent", "");
        return agent + " " + UserAgentSuffix.get();
    }
}
