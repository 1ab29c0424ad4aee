package me.ele.shopcenter.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import me.ele.shopcenter.model.AuthInfo;

/**
 * Keeps the sign-in credentials in preferences; signed in means a session token is held.
 */
public final class AuthInfoStore {
    private static final String PREFS = "auth_info";
    private static final String KEY = "auth_info";
    private static final AuthInfoStore INSTANCE = new AuthInfoStore();
    private final Gson gson = new Gson();
    private AuthInfo authInfo;

    private AuthInfoStore() {
    }

    public static AuthInfoStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored credentials, or empty ones before the first sign-in. */
    public synchronized AuthInfo getAuthInfo() {
        if (authInfo == null) {
            String json = prefs().getString(KEY, null);
            authInfo = json == null ? new AuthInfo() : gson.fromJson(json, AuthInfo.class);
        }
        return authInfo;
    }

    public synchronized void saveAuthInfo(AuthInfo info) {
        authInfo = info;
        prefs().edit().putString(KEY, gson.toJson(info)).apply();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAuthInfo().getSargerasToken());
    }

    synchronized void clear() {
        authInfo = null;
        prefs().edit().clear().apply();
    }
}
