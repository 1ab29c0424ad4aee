/*
 * Base for preference stores: it opens a named SharedPreferences file through ApplicationHolder's
 * application and offers typed get and put helpers. Every put writes one key with a synchronous
 * commit.
 */
package storage;

import android.content.SharedPreferences;

import app.lifecycle2.ApplicationHolder;

public abstract class BasePreferences {

    private SharedPreferences preferences;


    public BasePreferences(String name, int mode) {
        preferences = ApplicationHolder.getApplication().getSharedPreferences(name, mode);
        // Runs the subclass hook before the subclass constructor body has run.
        init();
    }

    protected void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk before returning; its boolean result is ignored here.
        editor.commit();
    }

    protected void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    protected void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    protected String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Returns an empty string rather than null when the key is absent.
     */
    protected String getStringOrEmpty(String key) {
        return preferences.getString(key, "");
    }

    protected int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    protected long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public abstract void init();
}
