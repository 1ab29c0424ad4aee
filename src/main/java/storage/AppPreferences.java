/*
 * Keeps app-wide settings in the "app_cache_info" preferences file: city and coordinates as
 * strings, the app type as its integer key, and timestamps that pace two prompts. The balance
 * notice is allowed once a full day has passed since markBalanceNoticeShown. The permission hint
 * records its own time whenever it returns true.
 */
package storage;

import android.content.Context;

import me.ele.shopcenter.base.cache.AppType;

public final class AppPreferences extends BasePreferences {

    private final String appTypeKey = "app_type";

    private final String permissionHintTimeKey = "permission_hint_display_time";

    private final String balanceNoticeTimeKey = "balance_notice_display_time";

    private final String cityNameKey = "appcityName";

    private final String latitudeKey = "app_latitude_key";
    private final String longitudeKey = "app_longitude_key";

    public AppPreferences(String name, int mode) {
        super(name, mode);
    }

    /**
     * Does not record anything; callers must call markBalanceNoticeShown after showing the notice.
     */
    public boolean shouldShowBalanceNotice() {
        // No stored time reads as the default 0, so the notice is allowed.
        if (getLong(balanceNoticeTimeKey, 0) <= 0) {
            return true;
        }
        long lastShowTime = getLong(balanceNoticeTimeKey, 0);
        long currentTime = System.currentTimeMillis();
        // Integer division counts whole days only: 36 hours gives 129,600,000 / 86,400,000 = 1, so
        // true; 23 hours gives 0, so false.
        return (currentTime - lastShowTime) / (1000 * 60 * 60 * 24) >= 1;
    }

    public boolean shouldShowPermissionHint() {
        if (getLong(permissionHintTimeKey, 0) < 0) {
            putLong(permissionHintTimeKey, System.currentTimeMillis());
            return true;
        }
        long last = getLong(permissionHintTimeKey, 0);
        long now = System.currentTimeMillis();
        // Needs two whole days: 47 hours gives 1, so false; 48 hours gives 2, so true and a new
        // time is stored.
        if ((now - last) / (1000 * 60 * 60 * 24) >= 2) {
            putLong(permissionHintTimeKey, System.currentTimeMillis());
            return true;
        }

        return false;
    }

    public static AppPreferences getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Called from the BasePreferences constructor.
     */
    @Override
    public void init() {

    }

    public String getCityName() {
        return getStringOrEmpty(cityNameKey);
    }

    public String getLatitude() {
        return getStringOrEmpty(latitudeKey);
    }

    public String getLongitude() {
        return getStringOrEmpty(longitudeKey);
    }

    public void setCityName(String name) {
        putString(cityNameKey, name);
    }

    public void setLatitude(String latitude) {
        putString(latitudeKey, latitude);
    }

    public void setLongitude(String longitude) {
        putString(longitudeKey, longitude);
    }

    public void setAppType(AppType appType) {
        putInt(appTypeKey, appType.getKey());
    }

    public void markBalanceNoticeShown() {
        putLong(balanceNoticeTimeKey, System.currentTimeMillis());
    }

    private static class SingletonHolder {
        /**
         * The holder idiom builds the instance on the first getInstance call, and the JVM runs
         * that class initialisation once.
         */
        private static final AppPreferences instance = new AppPreferences("app_cache_info", Context.MODE_PRIVATE);
    }
}
