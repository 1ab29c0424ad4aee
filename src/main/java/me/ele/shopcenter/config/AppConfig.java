package me.ele.shopcenter.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.waimai.rider.base.cache.CacheManager;

import me.ele.shopcenter.context.AppApplication;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;

/**
 * The server addresses the app talks to: the API host and the host of its web pages. Both are
 * kept in preferences so that a switched environment survives a restart.
 */
public final class AppConfig {
    private static final String PREFS = "app_config";
    public static final String DEFAULT_HOST = "http://access.shop.example";
    public static final String DEFAULT_WEB_HOST = "https://h5.faas.shop.example";
    /** The place a shop address falls back to when the location picker gives none (Shanghai). */
    public static final String DEFAULT_LAT = "31.23";
    public static final String DEFAULT_LNG = "121.47";

    /** The platform the BD screens sign in to (the errand-delivery shops). */
    public static int platformId = 1;

    /** The role a new BD account registers as (a shop). */
    public static int role = 1;

    /** Goods categories, sources and weights from the server; null until loaded. */
    public static PTGoodsInfoConfig goodsInfoConfig;

    /** Whether the default send-address screen starts from the shop's default address. */
    public static boolean defaultAddressEnabled = true;

    /** Whether a shop is signed in on the BD screens; AccountManager keeps it in step with the session. */
    public static boolean isLogin;

    /** The city the BD address screens start from while no place is known (Shanghai). */
    public static String defaultLatitude = DEFAULT_LAT;
    public static String defaultLongitude = DEFAULT_LNG;
    public static int defaultCityId = 1;
    public static String defaultCityName = "上海";

    /** The shop's current place and city; the default city until a place is located. */
    public static String latitude = defaultLatitude;
    public static String longitude = defaultLongitude;
    public static int cityId = defaultCityId;
    public static String cityName = defaultCityName;

    private AppConfig() {
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The token of the shop's account on the Eleme platform, kept after authorization. */
    public static String getElemeAccessToken() {
        return get("eleme_access_token");
    }

    public static void setElemeAccessToken(String token) {
        put("eleme_access_token", token);
    }

    public static String getElemeShopId() {
        return get("eleme_shop_id");
    }

    public static void setElemeShopId(String shopId) {
        put("eleme_shop_id", shopId);
    }

    public static void setElemeShopName(String name) {
        put("eleme_shop_name", name);
    }

    /** The token of the shop's account on the EBai platform. */
    public static void setPtToken(String token) {
        put("pt_token", token);
    }

    /** The session token and user cookie of the shop's account on the Baidu platform, kept after binding. */
    public static void setWmstoken(String token) {
        put("wmstoken", token);
    }

    public static void setWmuss(String uss) {
        put("wmuss", uss);
    }

    public static void setShopId(String shopId) {
        put("shop_id", shopId);
    }

    /** Set when the user registers, so that the first screens after it can greet a new shop. */
    public static void setRegisterFlag(boolean registered) {
        prefs().edit().putBoolean("register_flag", registered).apply();
    }

    /** Whether the user has agreed to the service protocol on the login screen. */
    public static boolean isProtocolAgreed() {
        return prefs().getBoolean("protocol_agreed", false);
    }

    public static void setProtocolAgreed(boolean agreed) {
        prefs().edit().putBoolean("protocol_agreed", agreed).apply();
    }

    /** Keeps the send address picked for one-click orders (the shop as JSON). */
    public static void saveShopJson(String json) {
        CacheManager.getInstance().setOnekeyShopJson(json);
    }

    private static SharedPreferences prefs() {
        return AppApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The API host; the server setting (app.env.AppConfig.SERVER_URL_PROPERTY), when given, wins. */
    public static String getHost() {
        String server = System.getProperty(app.env.AppConfig.SERVER_URL_PROPERTY);
        return server != null && !server.isEmpty() ? server : prefs().getString("host", DEFAULT_HOST);
    }

    public static void setHost(String host) {
        prefs().edit().putString("host", host).apply();
    }

    public static String getWebHost() {
        return prefs().getString("web_host", DEFAULT_WEB_HOST);
    }

    public static void setWebHost(String host) {
        prefs().edit().putString("web_host", host).apply();
    }
}
