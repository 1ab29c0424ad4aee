package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import appinfo.AppInfo;

public class PrefsFactory {

    private static final Map<String, SharedPreferences> cache = new ConcurrentHashMap<>();

    public static SharedPreferences getPrefs(Context context, String name, int mode) {
        // For the talaris channel the platform preferences are returned uncached; mode is honoured
        // only on this path.
        if (!shouldUseSystemPrefs(context)) {
            return context.getSharedPreferences(name, mode);
        }
        // Otherwise one MMKV instance is kept per name.
        SharedPreferences prefs = cache.get(name);
        if (prefs != null) {
            return prefs;
        }
        // MMKV.m runs before MMKV.q whenever MMKV.l returns empty.
        if (TextUtils.isEmpty(MMKV.l())) {
            MMKV.m(context);
        }
        prefs = MMKV.q(name);
        cache.put(name, prefs);
        return prefs;
    }

    // Returns true when MMKV-backed preferences should be used.
    private static boolean shouldUseSystemPrefs(Context context) {
        return AppInfo.isChannel("talaris") == false;
    }
}
