package me.ele.shopcenter.config;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.shopcenter.context.AppApplication;

/**
 * The server addresses the app talks to: the API host and the host of its web pages. Both are
 * kept in preferences so that a switched environment survives a restart.
 */
public final class AppConfig {
    private static final String PREFS = "app_config";
    public static final String DEFAULT_HOST = "http://access.shop.example";
    public static final String DEFAULT_WEB_HOST = "https://h5.faas.shop.example";

    private AppConfig() {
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
