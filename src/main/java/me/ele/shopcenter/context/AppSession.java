package me.ele.shopcenter.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.Authentication;
import me.ele.shopcenter.model.CityGroup;
import me.ele.shopcenter.model.OrderConfig;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.model.Store;
import me.ele.shopcenter.model.oneclick.OneClickElemeShopInfo;

/**
 * The signed-in session of the components version, kept in preferences: the shop and account,
 * the merchant authentication being filled in, the order config, the one-click platform accounts,
 * the server hosts and a few screen flags.
 */
public final class AppSession {
    private static final String PREFS = "app_session";
    private static final Gson GSON = new Gson();

    private static Shop shop;
    private static Store store;
    private static Authentication authentication;

    private AppSession() {
    }

    private static SharedPreferences prefs() {
        return AppApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Type type) {
        String json = prefs().getString(key, null);
        return json == null ? null : GSON.<T>fromJson(json, type);
    }

    private static void write(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    // ---- shop and account ----

    /** The current shop; an empty one before any shop is saved. */
    public static Shop getShop() {
        if (shop == null) {
            shop = read("shop", Shop.class);
            if (shop == null) {
                shop = new Shop();
            }
        }
        return shop;
    }

    public static void saveShop(Shop value) {
        shop = value;
        write("shop", value);
    }

    public static Store getStore() {
        if (store == null) {
            store = read("store", Store.class);
            if (store == null) {
                store = new Store();
            }
        }
        return store;
    }

    public static void saveStore(Store value) {
        store = value;
        write("store", value);
    }

    /** The login status the server reported (202: signed in). */
    public static void saveStatus(int status) {
        prefs().edit().putInt("status", status).apply();
    }

    public static String getToken() {
        return AuthInfoStore.getInstance().getAuthInfo().getSargerasToken();
    }

    public static String getDeviceUuid() {
        String uuid = prefs().getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs().edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    /** Signs out: forgets the shop, the account, the authentication draft and the token. */
    public static void clear() {
        shop = null;
        store = null;
        authentication = null;
        String uuid = getDeviceUuid();
        prefs().edit().clear().putString("device_uuid", uuid).apply();
        AuthInfoStore.getInstance().clear();
    }

    // ---- merchant authentication draft ----

    public static Authentication getAuthentication() {
        if (authentication == null) {
            authentication = read("authentication", Authentication.class);
        }
        return authentication;
    }

    public static void saveAuthentication(Authentication value) {
        authentication = value;
        write("authentication", value);
    }

    // ---- config ----

    public static OrderConfig getConfig() {
        return read("order_config", OrderConfig.class);
    }

    public static void saveConfig(OrderConfig config) {
        write("order_config", config);
    }

    /** The city list of the last fetch; empty before the first one. */
    public static List<CityGroup> getCachedCityGroups() {
        List<CityGroup> groups = read("city_groups", new TypeToken<List<CityGroup>>() {
        }.getType());
        return groups != null ? groups : new ArrayList<CityGroup>();
    }

    public static void saveCityGroups(List<CityGroup> groups) {
        write("city_groups", groups);
    }

    // ---- hosts ----

    public static String getHost() {
        return AppConfig.getHost();
    }

    public static String getWebHost() {
        return AppConfig.getWebHost();
    }

    public static void setH5Host(String host) {
        AppConfig.setWebHost(host);
    }

    public static void setMirHost(String host) {
        prefs().edit().putString("mir_host", host).apply();
    }

    public static void setManagementHost(String host) {
        prefs().edit().putString("management_host", host).apply();
    }

    // ---- one-click platforms ----

    public static boolean isOneClickMode() {
        return prefs().getBoolean("one_click_mode", false);
    }

    public static boolean isElemeEnabled() {
        return prefs().getBoolean("eleme_enabled", false);
    }

    public static boolean isMeituanEnabled() {
        return prefs().getBoolean("meituan_enabled", false);
    }

    public static boolean isBaiduEnabled() {
        return prefs().getBoolean("baidu_enabled", false);
    }

    public static boolean isMeituanBound() {
        return getMeituanCookie() != null;
    }

    public static boolean isBaiduBound() {
        return getBaiduCookie() != null;
    }

    public static String getMeituanCookie() {
        return prefs().getString("meituan_cookie", null);
    }

    public static String getBaiduCookie() {
        return prefs().getString("baidu_cookie", null);
    }

    public static String getMeituanStatusText() {
        return prefs().getString("meituan_status_text", null);
    }

    public static String getBaiduStatusText() {
        return prefs().getString("baidu_status_text", null);
    }

    public static String getMeituanShopId() {
        return prefs().getString("meituan_shop_id", null);
    }

    public static boolean hasMeituanShop() {
        return getMeituanShopId() != null;
    }

    public static boolean hasMeituanShopList() {
        return prefs().getBoolean("meituan_has_shop_list", false);
    }

    public static OneClickElemeShopInfo getElemeShopInfo() {
        return read("eleme_shop_info", OneClickElemeShopInfo.class);
    }

    /** Turns one-click sending from a platform ("eleme", "meituan", "baidu") on or off. */
    public static void setOneClickEnabled(String orderSource, boolean enabled) {
        prefs().edit().putBoolean(orderSource + "_enabled", enabled).apply();
    }

    public static void saveElemeShopInfo(OneClickElemeShopInfo info) {
        write("eleme_shop_info", info);
    }

    public static String getMeituanShopName() {
        return prefs().getString("meituan_shop_name", null);
    }

    public static void saveMeituanShop(String id, String name) {
        prefs().edit().putString("meituan_shop_id", id).putString("meituan_shop_name", name).apply();
    }

    public static int getSelectedTab() {
        return prefs().getInt("selected_tab", 0);
    }

    public static void setSelectedTab(int tab) {
        prefs().edit().putInt("selected_tab", tab).apply();
    }

    // ---- screen flags ----

    public static boolean isCustomizedModeEnabled() {
        return getShop().showCustomizedBdOption();
    }

    public static boolean isFeeDetailTipHidden() {
        return prefs().getBoolean("fee_detail_tip_dismissed", false);
    }

    public static void markFeeDetailTipDismissed() {
        prefs().edit().putBoolean("fee_detail_tip_dismissed", true).apply();
    }

    public static boolean isFloatWindowEnabled() {
        return prefs().getBoolean("float_window", false);
    }

    public static void setFloatWindowEnabled(boolean enabled) {
        prefs().edit().putBoolean("float_window", enabled).apply();
    }

    public static boolean isDebugToastEnabled() {
        return prefs().getBoolean("debug_toast", false);
    }

    public static void setDebugToastEnabled(boolean enabled) {
        prefs().edit().putBoolean("debug_toast", enabled).apply();
    }

    public static boolean shouldShowQuickCallNew() {
        return prefs().getBoolean("quick_call_new", true);
    }

    public static void setShowQuickCallNew(boolean show) {
        prefs().edit().putBoolean("quick_call_new", show).apply();
    }

    public static void setPageOneBadge(boolean badge) {
        prefs().edit().putBoolean("page_one_badge", badge).apply();
    }

    public static void setPageOneCount(int count) {
        prefs().edit().putInt("page_one_count", count).apply();
    }

    public static void setPageTwoBadge(boolean badge) {
        prefs().edit().putBoolean("page_two_badge", badge).apply();
    }

    public static void setPageTwoCount(int count) {
        prefs().edit().putInt("page_two_count", count).apply();
    }

    public static void setFirstListFlag(boolean flag) {
        prefs().edit().putBoolean("first_list_flag", flag).apply();
    }

    public static void setFirstListIndex(int index) {
        prefs().edit().putInt("first_list_index", index).apply();
    }

    public static void setSecondListFlag(boolean flag) {
        prefs().edit().putBoolean("second_list_flag", flag).apply();
    }

    public static void setSecondListIndex(int index) {
        prefs().edit().putInt("second_list_index", index).apply();
    }
}
