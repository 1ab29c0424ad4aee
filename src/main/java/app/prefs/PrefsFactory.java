/*
 * Picks the storage behind a named SharedPreferences. On the MMKV path, instances are built lazily
 * and cached per name.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config4.AppInfo2;

public class PrefsFactory {

    /**
     * Only MMKV-backed instances are stored here, keyed by name alone, so a later call with a
     * different mode gets the cached instance.
     */
    private static final Map<String, SharedPreferences> cache = new ConcurrentHashMap<>();

    public static SharedPreferences getPrefs(Context context, String name, int mode) {
        // When this is false, the platform preferences are returned directly and the mode argument
        // is used; the cache is not touched.
        if (!shouldUseSystemPrefs(context)) {
            return context.getSharedPreferences(name, mode);
        }
        SharedPreferences prefs = cache.get(name);
        if (prefs != null) {
            return prefs;
        }
        // MMKV.initialize runs before MMKV.mmkvWithID whenever MMKV.getRootDir returns empty.
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            MMKV.initialize(context);
        }
        prefs = MMKV.mmkvWithID(name);
        cache.put(name, prefs);
        return prefs;
    }

    // Returns true when MMKV-backed preferences should be used.
    private static boolean shouldUseSystemPrefs(Context context) {
        // True for every channel except "talaris", so only that channel falls back to
        // Context.getSharedPreferences.
        return AppInfo2.isChannel("talaris") == false;
    }
}
