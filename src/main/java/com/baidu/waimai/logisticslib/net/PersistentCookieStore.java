package com.baidu.waimai.logisticslib.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Cookies kept in memory and in shared preferences, so that they outlive the process. */
public class PersistentCookieStore {

    private static final String PREFS = "CookiePrefsFile";

    private final SharedPreferences mPrefs;
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            String[] parts = String.valueOf(entry.getValue()).split("\n", 2);
            if (parts.length == 2) {
                HttpUrl url = HttpUrl.parse(parts[0]);
                Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
                if (cookie != null) {
                    mCookies.put(entry.getKey(), cookie);
                }
            }
        }
    }

    private static String key(Cookie cookie) {
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    public synchronized void add(Cookie cookie) {
        String key = key(cookie);
        mCookies.put(key, cookie);
        String url = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
        mPrefs.edit().putString(key, url + "\n" + cookie.toString()).apply();
    }

    public synchronized void add(List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            add(cookie);
        }
    }

    /** The unexpired cookies that match the URL. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() < now) {
                it.remove();
                mPrefs.edit().remove(entry.getKey()).apply();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized void removeAll() {
        mCookies.clear();
        mPrefs.edit().clear().apply();
    }
}
