package wvconfig;

import hybrid.HybridConfig;

/**
 * The web view config the hybrid container was set up with (allowed urls, user agent, title).
 */
public class WebViewConfigHolder {

    private static final WebViewConfigHolder INSTANCE = new WebViewConfigHolder();

    private volatile HybridConfig config;

    public static WebViewConfigHolder getInstance() {
        return INSTANCE;
    }

    public void apply(HybridConfig config) {
        this.config = config;
    }

    public HybridConfig getConfig() {
        return config;
    }
}
