package app.env;

import android.text.TextUtils;

import me.ele.foundation.EnvManager;
import me.ele.pay.PayEnv;
import me.ele.shopcenter.share.PTShareEnv;
import storage.UserPreferences;

/**
 * The server environment the app talks to: live hosts (ProductionConfig) unless EnvManager is set
 * to another environment, which uses the pre-release hosts (PpeConfig). The app's API calls and
 * web pages are built on getBaseUrl, which the system property "app.server.url" replaces (for
 * the local server stand-in).
 */
public class AppConfig {

    public static final String SERVER_URL_PROPERTY = "app.server.url";

    private static final AppConfig INSTANCE = new AppConfig();

    private DebugFlag envConfig;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig getEnvConfig() {
        return INSTANCE;
    }

    private DebugFlag config() {
        if (envConfig == null) {
            envConfig = EnvManager.isProduction() ? new ProductionConfig() : new PpeConfig();
        }
        return envConfig;
    }

    /** The root of the API and of the H5 pages, ending in "/". */
    public String getBaseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            return config().getDeliveryUrl();
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The address with its scheme, host and port taken from the server setting, when one is
     * given; other addresses the code names (service hosts of the environments) are never called
     * then. Without the setting, or for null, the address is returned as it is.
     */
    public String rehost(String url) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        android.net.Uri target = android.net.Uri.parse(url);
        android.net.Uri host = android.net.Uri.parse(server);
        return target.buildUpon().scheme(host.getScheme()).encodedAuthority(host.getEncodedAuthority()).build().toString();
    }

    public String getH5Url(String path) {
        return getBaseUrl() + path;
    }

    public String buildUrl(String path) {
        return getH5Url(path);
    }

    public String getCookieUrl() {
        return getBaseUrl();
    }

    public String getDomain() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            return config().getDomain();
        }
        return android.net.Uri.parse(url).getHost();
    }

    public String getUrl() {
        return config().getFengniaoUrl();
    }

    public String getH5IndexUrl() {
        return config().getH5IndexUrl();
    }

    public String getPermissionSettingsUrl() {
        return config().getPrivacyUrl();
    }

    public String getOrderDetailUrl() {
        return getH5Url("static/fnsj/orderDetail?");
    }

    public String getQualityDeliveryUrl() {
        return getH5Url("static/fnsj/qualityDelivery");
    }

    public String getNearbyStoresUrl() {
        return getH5Url("static/fnsj/nearbyStores?");
    }

    public String getComplaintUrl() {
        return getH5Url("static/fnsj/complaint?");
    }

    public String getPersonalCenterUrl() {
        return getH5Url("static/fnsj/personalCenter");
    }

    public String getMemberUrl() {
        return getH5Url("static/fnsj/levelRight");
    }

    public String getFeedbackUrl() {
        return getH5Url("static/fnsj/feedback");
    }

    public String getAppStoreUrl() {
        return getH5Url("static/fnsj/download");
    }

    public PayEnv getEnv() {
        return config().getPayEnv();
    }

    public PTShareEnv getShareEnv() {
        return config().getShareEnv();
    }

    public String getEnvName() {
        return config().getEnvName();
    }

    public boolean isOnline() {
        return config().isReleaseBuild();
    }

    public boolean isPpe() {
        return config() instanceof PpeConfig;
    }

    public boolean isPreEnv() {
        return isPpe();
    }

    public boolean isDaily() {
        return EnvManager.isDaily();
    }

    public boolean isTestEnv() {
        return EnvManager.isTesting() || EnvManager.isDaily();
    }

    /** Whether the web view switches of the environment are on. */
    public boolean isEnabled() {
        return config().isWebViewEnabled();
    }

    public boolean isPayTestEnabled() {
        return config().isPayTestEnabled();
    }

    /** Test hosts use certificates the system does not trust. */
    public boolean isHttpsVerifySkipped() {
        return !isOnline();
    }

    /** A shop is signed in while its merchant token is stored. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserPreferences.getInstance().getMerchantToken());
    }
}
