package hybrid.util;

import hybrid.HybridConfig;
import wvconfig.WebViewConfigHolder;

/**
 * Checks a page address against the patterns of the web view config that the hybrid container was
 * set up with: getSubtitle holds the group's own domains, getTitle the outside pages it trusts
 * (the carriers' open platforms, the filing registry).
 */
public final class HybridUrlUtils {

    private HybridUrlUtils() {
    }

    public static boolean isInternalUrl(String url) {
        HybridConfig config = WebViewConfigHolder.getInstance().getConfig();
        return config != null && matches(config.getSubtitle(), url);
    }

    public static boolean isTrustedUrl(String url) {
        HybridConfig config = WebViewConfigHolder.getInstance().getConfig();
        return config != null && matches(config.getTitle(), url);
    }

    private static boolean matches(String pattern, String url) {
        return pattern != null && url != null && url.matches(pattern);
    }
}
