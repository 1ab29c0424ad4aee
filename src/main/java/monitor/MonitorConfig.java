package monitor;

import storage.UserPreferences;

/**
 * The signed-in merchant's tokens, as the request headers carry them.
 */
public final class MonitorConfig {

    private MonitorConfig() {
    }

    public static String getMerchantToken() {
        return UserPreferences.getInstance().getMerchantToken();
    }

    public static String getMerchantRefreshToken() {
        return UserPreferences.getInstance().getMerchantRefreshToken();
    }
}
