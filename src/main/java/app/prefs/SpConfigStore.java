/*
 * Config store that gets its preferences through PrefsFactory under the name "orange_" +
 * namespace. Reads and writes are gated by a global flag.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.config2.HBConfigConstant;

public class SpConfigStore implements ConfigStore {

    private final SharedPreferences prefs;

    public SpConfigStore(Context context, String namespace) {
        prefs = PrefsFactory.getPrefs(context, "orange_" + namespace, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, String value) {
        // The flag is read on every call, so turning it off stops writes at once.
        if (!HBConfigConstant.spEnabled) {
            return;
        }
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String get(String key) {
        if (!HBConfigConstant.spEnabled) {
            return null;
        }
        return prefs.getString(key, null);
    }

    @Override
    public void clear() {
        // Not gated by the flag, so a clear still wipes stored values while reads and writes are
        // disabled.
        prefs.edit().clear().apply();
    }
}
