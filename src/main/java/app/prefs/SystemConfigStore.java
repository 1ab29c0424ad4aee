/*
 * Config store that always uses the platform Context.getSharedPreferences, bypassing PrefsFactory,
 * under the same "orange_" + namespace name as SpConfigStore.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * System SP storage for configs.
 */
public class SystemConfigStore implements ConfigStore {

    private final SharedPreferences prefs;

    public SystemConfigStore(Context context, String namespace) {
        prefs = context.getSharedPreferences("orange_" + namespace, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, String value) {
        // apply() returns nothing, so the caller gets no write result.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String get(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }
}
