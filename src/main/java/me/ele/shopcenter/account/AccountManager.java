package me.ele.shopcenter.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.model.LoginConfigModel;
import com.baidu.waimai.rider.base.model.PhoneNumberHistoryModel;
import com.google.gson.Gson;

import app.config4.AppContext2;
import me.ele.shopcenter.account.model.BalanceInfoModel;
import me.ele.shopcenter.config.AppConfig;

/**
 * The BD screens' signed-in shop: its token, the user info the server last sent (see
 * LoginNetHelper.getUserInfo), the city it sends from and a few choices of the user, kept in the
 * app's preferences so they outlive the process.
 */
public class AccountManager {
    private static final String PREFS = "bd_account";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_WITHDRAW_REASON = "withdraw_reason";
    private static final String KEY_PHONE_HISTORY_TIME = "phone_history_time";

    private static final AccountManager INSTANCE = new AccountManager();

    private final Gson gson = new Gson();
    private UserInfo userInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs().getString(key, "");
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The sign-in settings the server sent, as the rider cache keeps them; null while signed out. */
    public LoginConfigModel getLoginConfig() {
        return CacheManager.getInstance().getUserInfo();
    }

    /** The session token, kept where the rider libraries' requests read it. */
    public String getToken() {
        return CacheManager.getInstance().getUserToken();
    }

    public void setToken(String token) {
        CacheManager.getInstance().setLoginUserToken(token);
        prefs().edit().putBoolean(KEY_LOGGED_IN, !TextUtils.isEmpty(token)).apply();
        AppConfig.isLogin = !TextUtils.isEmpty(token);
    }

    public String getRefreshToken() {
        return CacheManager.getInstance().getUserRefreshToken();
    }

    public boolean isLoggedIn() {
        return prefs().getBoolean(KEY_LOGGED_IN, false) && !TextUtils.isEmpty(getToken());
    }

    /** Signing out drops the token and the user info with it. */
    public void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
        AppConfig.isLogin = loggedIn && !TextUtils.isEmpty(getToken());
        if (!loggedIn) {
            CacheManager.getInstance().setLoginUserToken("");
            put(KEY_USER_INFO, "");
            userInfo = null;
            CacheManager.getInstance().clearLoginCache();
        }
    }

    /** Signed in and not blocked by the server. */
    public boolean isAvailable() {
        return isLoggedIn() && !isBlacklisted();
    }

    public UserInfo getUserInfo() {
        if (userInfo == null && !TextUtils.isEmpty(get(KEY_USER_INFO))) {
            userInfo = gson.fromJson(get(KEY_USER_INFO), UserInfo.class);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
        put(KEY_USER_INFO, info == null ? "" : gson.toJson(info));
    }

    public String getUserId() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.user_id;
    }

    public String getShopId() {
        String shopId = get(KEY_SHOP_ID);
        if (TextUtils.isEmpty(shopId) && getUserInfo() != null) {
            return getUserInfo().shop_id;
        }
        return shopId;
    }

    public void setShopId(String shopId) {
        put(KEY_SHOP_ID, shopId);
    }

    public String getPhone() {
        String phone = get(KEY_PHONE);
        if (TextUtils.isEmpty(phone) && getUserInfo() != null) {
            return getUserInfo().getPhone();
        }
        return phone;
    }

    public void setPhone(String phone) {
        put(KEY_PHONE, phone);
    }

    public String getCityId() {
        return getUserInfo() == null ? "" : getUserInfo().city_id;
    }

    public String getCityName() {
        return getUserInfo() == null ? "" : getUserInfo().city_name;
    }

    public String getLatitude() {
        return getUserInfo() == null ? "" : getUserInfo().latitude;
    }

    public String getLongitude() {
        return getUserInfo() == null ? "" : getUserInfo().longitude;
    }

    public boolean isBlacklisted() {
        return getUserInfo() != null && getUserInfo().is_blacklist == 1;
    }

    /** The picture of the signed-in user, empty when the server sent none. */
    public String getAvatarUrl() {
        return getUserInfo() == null || getUserInfo().avatar_url == null ? "" : getUserInfo().avatar_url;
    }

    public BalanceInfoModel getBalanceInfo() {
        return getUserInfo() == null ? null : getUserInfo().balance_info;
    }

    /** The reason typed on the last withdrawal, offered again on the next one. */
    public void saveWithdrawReason(String reason) {
        put(KEY_WITHDRAW_REASON, reason);
    }

    public String getWithdrawReason() {
        return get(KEY_WITHDRAW_REASON);
    }

    /** The receivers this shop sent to before, kept with the rider cache for the phone suggestions. */
    public PhoneNumberHistoryModel getPhoneHistory() {
        return CacheManager.getInstance().getPhoneNumberHistoryModel();
    }

    public void setPhoneHistory(PhoneNumberHistoryModel history) {
        CacheManager.getInstance().setPhoneNumberHistoryModel(history);
    }

    /** When (seconds since 1970) the phone history was last fetched; 0 if never. */
    public long getPhoneHistoryTime() {
        String time = get(KEY_PHONE_HISTORY_TIME);
        return TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);
    }

    public void setPhoneHistoryTime(long seconds) {
        put(KEY_PHONE_HISTORY_TIME, String.valueOf(seconds));
    }

    /** The signed-in shop as the server describes it (user/info); its settings part is the rider cache's. */
    public static class UserInfo extends LoginConfigModel {
        private String user_id;
        private String shop_id;
        private String city_id;
        private String city_name;
        private String latitude;
        private String longitude;
        private int is_blacklist;
        private BalanceInfoModel balance_info;
        private String avatar_url;
        /** The user's id across the platforms (sent to Meituan with a bind). */
        private String uuid;

        public String getUuid() {
            return uuid;
        }
    }
}
