package app.util2;

import android.content.Context;

/**
 * Settings of the tracking SDK that can be changed on a device without a release: strings in the
 * "ut_settings" preferences.
 */
public class SettingsReader {

    private static final String PREFS = "ut_settings";

    public static String read(Context context, String key) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Automatic exposure tracking is on unless the "exposure_switch" setting is "0". */
    public static boolean isExposureEnabled(Context context) {
        return !"0".equals(read(context, "exposure_switch"));
    }
}
