package util;

import android.content.Context;

/**
 * Reads a value another part of the app stored in a preferences file.
 */
public final class PrefsReader {

    private PrefsReader() {
    }

    /** The stored text, or null when the file has none under that key. */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
