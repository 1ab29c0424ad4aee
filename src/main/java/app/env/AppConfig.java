package app.env;

import android.net.Uri;
import android.text.TextUtils;

import storage.UserPreferences;

/**
 * The backend environment the app talks to. The server setting (system property
 * "shopcenter.server", or the environment variable SHOPCENTER_SERVER), when given, replaces the
 * hosts of the environment, e.g. http://127.0.0.1:8080.
 */
public class AppConfig {

    public static final String SERVER_PROPERTY = "shopcenter.server";

    private final DebugFlag flag = new ProductionConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The server setting without a trailing slash, or null when none is given.
     */
    public static String getServerUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            server = System.getenv("SHOPCENTER_SERVER");
        }
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /**
     * The base that the relative "anubis/..." paths are appended to; it ends with "/".
     */
    public String getBaseUrl() {
        String server = getServerUrl();
        return server != null ? server + "/" : flag.getDeliveryUrl();
    }

    /**
     * The address whose web cookies carry the session id.
     */
    public String getCookieUrl() {
        return getBaseUrl();
    }

    /**
     * The cookie domain of the base url.
     */
    public String getDomain() {
        String server = getServerUrl();
        return server != null ? Uri.parse(server).getHost() : flag.getDomain();
    }

    /**
     * Signed in while an access token is stored.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserPreferences.getInstance().getMerchantToken());
    }

    public boolean isOnline() {
        return "product".equals(flag.getEnvName());
    }

    /**
     * Debug environments build their client without the host check.
     */
    public boolean isHttpsVerifySkipped() {
        return !flag.isReleaseBuild();
    }

    private static class Holder {
        private static final AppConfig INSTANCE = new AppConfig();
    }
}
