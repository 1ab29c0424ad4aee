package security;

import app.config6.HybirdConfig;
import app.hybird.router.HyBirdGlobalConfig;

/**
 * Whether a page url is on the hybrid allow list of the app's hybrid config.
 */
public class UrlWhitelist {

    public static boolean isTrusted(String url) {
        HybirdConfig config = HyBirdGlobalConfig.getGlobalConfig();
        return config != null && url != null && config.getWebViewConfig().isAllowedUrl(url);
    }
}
