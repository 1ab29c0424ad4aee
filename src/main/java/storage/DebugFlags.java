package storage;

import android.content.SharedPreferences;

import app.lifecycle2.ApplicationHolder;

/**
 * Flags kept across starts in the "pref_app_flags" file. The privacy agreement is pending until
 * setPrivacyNeeded(false) is stored.
 */
public final class DebugFlags {

    private static final String FILE = "pref_app_flags";
    private static final String PRIVACY_NEEDED = "privacy_needed";
    private static final String SHOWN_POPUPS = "shown_popups";

    private DebugFlags() {
    }

    private static SharedPreferences preferences() {
        return ApplicationHolder.getApplication().getSharedPreferences(FILE, 0);
    }

    /** Debug builds show what they track. */
    public static boolean isDebug() {
        return app.config4.AppInfo2.isDebug();
    }

    public static boolean needsPrivacy() {
        return preferences().getBoolean(PRIVACY_NEEDED, true);
    }

    public static void setPrivacyNeeded(boolean needed) {
        preferences().edit().putBoolean(PRIVACY_NEEDED, needed).commit();
    }

    /**
     * Whether the home popup with this id has been shown before.
     */
    public static boolean contains(String popupId) {
        return preferences().getStringSet(SHOWN_POPUPS, java.util.Collections.<String>emptySet()).contains(popupId);
    }
}
