/*
 * Singleton over the "pref_user_info" preferences file, holding login tokens, user flags, search
 * and remark caches, and the app version at which the guide was last shown. Each setter writes
 * with a synchronous commit. The flag getters default to true when unset.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.env.AppConfig;
import app.lifecycle2.ApplicationHolder;
import me.ele.shopcenter.base.utils.CommonUtils;

public class UserPreferences {
    private SharedPreferences preferences;

    private UserPreferences() {
        preferences = ApplicationHolder.getApplication().getSharedPreferences("pref_user_info", Context.MODE_PRIVATE);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Defaults to true when the key was never written.
     */
    public boolean isMerchant() {
        return getBoolean("is_merchant", true);
    }

    public boolean hasPush() {
        return getBoolean("has_push", true);
    }

    public boolean hasSound() {
        return getBoolean("has_sound", true);
    }

    public String getMerchantRefreshToken() {
        return getString("merchant_refresh_token", "");
    }

    public void setRefreshToken(String token) {
        putString("merchant_refresh_token", token);
    }

    public String getMerchantToken() {
        return getString("merchant_token", "");
    }


    public boolean isFirst() {
        return getBoolean("is_first", true);
    }


    /**
     * Returns false when no guide version has been stored. Otherwise it returns true only if the
     * stored version differs from CommonUtils.getAppVersion(), for example after an app upgrade.
     * It checks through the singleton, which is this same object.
     */
    public boolean shouldShowGuide() {
        if (getInstance().isGuideUnseen()) {
            return false;
        }
        String version = getString("app_has_guide", "");
        return !TextUtils.equals(CommonUtils.getAppVersion(), version);
    }

    /**
     * An empty stored value, which is also the default when the key is absent, counts as unseen.
     */
    public boolean isGuideUnseen() {
        String guide = getString("app_has_guide", "");
        if (TextUtils.isEmpty(guide)) {
            return true;
        }
        return false;
    }

    /**
     * Stores the current app version, so shouldShowGuide returns false until that version changes.
     */
    public void markGuideShown() {
        putString("app_has_guide", CommonUtils.getAppVersion());
    }

    public void setFirst(boolean aBoolean) {
        putBoolean("is_first", aBoolean);
    }

    public void setPush(boolean aBoolean) {
        putBoolean("has_push", aBoolean);
    }

    public void setSound(boolean aBoolean) {
        putBoolean("has_sound", aBoolean);
    }

    public String getSearchHistory() {
        return getString("sp_key_search_history", "");
    }

    public void setSearchHistory(String history) {
        putString("sp_key_search_history", history);
    }

    public String getRemarkLocalCache() {
        return getString("key_remark_local_cache", "");
    }

    public void setRemarkLocalCache(String history) {
        putString("key_remark_local_cache", history);
    }

    public void setMerchantToken(String t) {
        putString("merchant_token", t);
    }

    /**
     * Writes empty strings instead of removing the keys; both token getters return "" either way.
     */
    public void clear() {
        setRefreshToken("");
        setMerchantToken("");
    }

    public static UserPreferences getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final UserPreferences instance = new UserPreferences();
    }

    /**
     * Takes login state from AppConfig, not from the tokens stored here.
     */
    public boolean isLoggedIn() {
        return AppConfig.getInstance().isLoggedIn();
    }
}
