package app.webview4.callback;

/**
 * Takes a url the page navigates to instead of the page (another app's scheme, a phone number).
 */
public interface UrlInterceptor {

    /** True when the url was taken. */
    boolean shouldOverrideUrl(String url);

    default boolean intercept(String url) {
        return shouldOverrideUrl(url);
    }
}
