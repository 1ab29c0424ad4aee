package org.chromium.base;

import android.content.Context;

import java.util.HashMap;

import org.chromium.base.task.BackgroundTask;
import org.chromium.base.utils.DebugFlags;

public abstract class UcSdkPrefs {
    /**
     * Per-file caches of string values, keyed by preferences file name. They are created lazily
     * and guarded by the class lock.
     */
    private static HashMap prefCache;

    /**
     * On a cache miss, the file is read outside the lock and the result is cached, default
     * included, so later reads skip the file. With no application context, the default is returned
     * and nothing is cached.
     */
    private static String loadString(String key, String defValue) {
        SharedPrefsCache cache;
        String str2;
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
            str2 = (String) cache.entries.get(key);
            // A key cached with a null value counts as a miss and is read again from the file.
            containsKey = str2 != null;
        }
        if (!containsKey) {
            Context context = DebugFlags.getApplicationContext();
            if (context == null) {
                return defValue;
            }
            try {
                defValue = context.getSharedPreferences("u4sdk_svc", Context.MODE_PRIVATE).getString(key, defValue);
            } catch (Throwable th) {
                U4JavaLog.logWarning("AsyncSharedPreferences", "getString exception", new Object[]{th});
            }
            synchronized (UcSdkPrefs.class) {
                cache.entries.put(key, defValue);
                str2 = defValue;
            }
        }
        return str2;
    }

    public static void putInt(String key, int value) {
        String str = Integer.toString(value);
        synchronized (UcSdkPrefs.class) {
            if (prefCache == null) {
                prefCache = new HashMap();
            }
            SharedPrefsCache cache = (SharedPrefsCache) prefCache.get("u4sdk_svc");
            if (cache == null) {
                cache = new SharedPrefsCache(0);
                prefCache.put("u4sdk_svc", cache);
            }
            cache.entries.put(key, str);
        }
        // The cache is updated before the asynchronous write, so reads in this process see the new
        // value at once.
        BackgroundTask.executor.execute(new AsyncPrefsWriter("u4sdk_svc", key, str, 0));
    }

    public static void putString(String str, String str2, String str3) {
        synchronized (UcSdkPrefs.class) {
            if (prefCache == null) {
                prefCache = new HashMap();
            }
            SharedPrefsCache cache = (SharedPrefsCache) prefCache.get(str);
            if (cache == null) {
                cache = new SharedPrefsCache(0);
                prefCache.put(str, cache);
            }
            cache.entries.put(str2, str3);
        }
        BackgroundTask.executor.execute(new AsyncPrefsWriter(str, str2, str3, 0));
    }

    public static String getString3(String param1) {
        return loadString(param1, "");
    }

    public static int getInt(String param1, int param2) {
        try {
            // Non-numeric stored text falls back to the default. For example, a stored "abc"
            // returns param2.
            return Integer.parseInt(loadString(param1, Integer.toString(param2)));
        } catch (Throwable th) {
            return param2;
        }
    }

    public static boolean isSkMapEnabled() {
        try {
            // Defaults to true when unset. Any stored text other than "true", in any letter case,
            // gives false.
            return Boolean.parseBoolean(loadString("skmap", Boolean.toString(true)));
        } catch (Throwable th) {
            return true;
        }
    }

    public static void setSkMapEnabled(boolean enabled) {
        String str = Boolean.toString(enabled);
        synchronized (UcSdkPrefs.class) {
            if (prefCache == null) {
                prefCache = new HashMap();
            }
            SharedPrefsCache cache = (SharedPrefsCache) prefCache.get("u4sdk_svc");
            if (cache == null) {
                cache = new SharedPrefsCache(0);
                prefCache.put("u4sdk_svc", cache);
            }
            cache.entries.put("skmap", str);
        }
        BackgroundTask.executor.execute(new AsyncPrefsWriter("u4sdk_svc", "skmap", str, 0));
    }
}
