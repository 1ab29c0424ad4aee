/*
 * Lazily caches environment settings (app id, secret, region, endpoint and device type) taken from
 * AppProvider's app object. Each getter fetches again while its cached value is null or empty, so
 * a provider that returns empty is asked on every call.
 */
package app.config4;

import app.text.StringUtils2;
import lifecycle2.AppProvider;

public class EnvConfig {

    /**
     * Package-private, so other code in app.config4 can set or clear these caches directly.
     */
    static String appId;
    static String secret;
    static String region;
    static String endpoint;
    static String deviceType;

    public static String getAppId() {
        if (StringUtils2.isEmpty(appId)) {
            appId = AppProvider.getApp().getAppId();
        }
        return appId;
    }

    public static String getSecret() {
        if (StringUtils2.isEmpty(secret)) {
            secret = AppProvider.getApp().getSecret();
        }
        return secret;
    }

    public static String getRegion() {
        if (StringUtils2.isEmpty(region)) {
            region = AppProvider.getApp().getRegion();
        }
        return region;
    }

    public static String getEndpoint() {
        if (StringUtils2.isEmpty(endpoint)) {
            endpoint = AppProvider.getApp().getEndpoint();
        }
        return endpoint;
    }

    public static String getDeviceType() {
        if (StringUtils2.isEmpty(deviceType)) {
            deviceType = AppProvider.getApp().getDeviceType();
        }
        return deviceType;
    }

}
