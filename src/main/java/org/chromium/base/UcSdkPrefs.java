/*
 * String-valued preference store with a per-file in-memory cache in front of SharedPreferences.
 * Reads go through loadString, which returns a cached value or else reads the u4sdk_svc file and
 * caches what it got. Writes update the cache at once under the class lock, then queue an
 * AsyncPrefsWriter on the background executor. Ints and booleans are stored in their text form.
 */
package org.chromium.base;

import android.content.Context;

import java.util.HashMap;

import org.chromium.base.task.BackgroundTask;
import org.chromium.base.utils.DebugFlags;

public abstract class UcSdkPrefs {
    /**
     * Maps a preferences file name to its SharedPrefsCache; it is created lazily under the class
     * lock.
     */
    private static HashMap prefCache;

    private static String loadString(String key, String defValue) {
        SharedPrefsCache cache;
        String result;
        boolean containsKey;
        synchronized (UcSdkPrefs.class) {
            if (prefCache == null) {
                prefCache = new HashMap();
            }
            cache = (SharedPrefsCache) prefCache.get("u4sdk_svc");
            if (cache == null) {
                cache = new SharedPrefsCache(0);
                prefCache.put("u4sdk_svc", cache);
            }
            result = (String) cache.entries.get(key);
            // A cached null counts as absent, so it leads to a fresh read from disk.
            containsKey = result != null;
        }
        if (!containsKey) {
            // The disk read runs outside the lock, so concurrent misses may each read and store a
            // value.
            Context context = DebugFlags.getApplicationContext();
            if (context == null) {
                // Nothing is cached in this case, so a later call tries the disk again.
                return defValue;
            }
            try {
                defValue = context.getSharedPreferences("u4sdk_svc", Context.MODE_PRIVATE).getString(key, defValue);
            } catch (Throwable t) {
                U4JavaLog.logWarning("AsyncSharedPreferences", "getString exception", new Object[]{t});
            }
            synchronized (UcSdkPrefs.class) {
                // The default is cached when the key is missing on disk, so later reads skip the
                // disk.
                cache.entries.put(key, defValue);
                result = defValue;
            }
        }
        return result;
    }

    public static void putInt(String key, int value) {
        String text = Integer.toString(value);
        synchronized (UcSdkPrefs.class) {
            if (prefCache == null) {
                prefCache = new HashMap();
            }
            SharedPrefsCache cache = (SharedPrefsCache) prefCache.get("u4sdk_svc");
            if (cache == null) {
                cache = new SharedPrefsCache(0);
                prefCache.put("u4sdk_svc", cache);
            }
            cache.entries.put(key, text);
        }
        // The cache changes before the write is queued, so reads see the new value before it
        // reaches disk.
        BackgroundTask.executor.execute(new AsyncPrefsWriter("u4sdk_svc", key, text, 0));
    }

    public static void putString(String prefsName, String key, String value) {
        synchronized (UcSdkPrefs.class) {
            if (prefCache == null) {
                prefCache = new HashMap();
            }
            SharedPrefsCache cache = (SharedPrefsCache) prefCache.get(prefsName);
            if (cache == null) {
                cache = new SharedPrefsCache(0);
                prefCache.put(prefsName, cache);
            }
            cache.entries.put(key, value);
        }
        BackgroundTask.executor.execute(new AsyncPrefsWriter(prefsName, key, value, 0));
    }

    public static String getString3(String key) {
        // Missing keys read as the empty string.
        return loadString(key, "");
    }

    public static int getInt(String key, int defaultValue) {
        try {
            // Non-numeric stored text falls back to the default. For example, a stored "abc"
            // returns defaultValue.
            return Integer.parseInt(loadString(key, Integer.toString(defaultValue)));
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    public static boolean isSkMapEnabled() {
        try {
            // The default is true; parseBoolean gives false for any text other than true in any
            // letter case.
            return Boolean.parseBoolean(loadString("skmap", Boolean.toString(true)));
        } catch (Throwable t) {
            return true;
        }
    }

    public static void setSkMapEnabled(boolean enabled) {
        String text = Boolean.toString(enabled);
        synchronized (UcSdkPrefs.class) {
            if (prefCache == null) {
                prefCache = new HashMap();
            }
            SharedPrefsCache cache = (SharedPrefsCache) prefCache.get("u4sdk_svc");
            if (cache == null) {
                cache = new SharedPrefsCache(0);
                prefCache.put("u4sdk_svc", cache);
            }
            cache.entries.put("skmap", text);
        }
        BackgroundTask.executor.execute(new AsyncPrefsWriter("u4sdk_svc", "skmap", text, 0));
    }
}
