/*
 * Syncs cookies into the com.uc.webview CookieManager; the default sync passes its url argument
 * through as syncCookie's host.
 */
package hybrid;

import com.uc.webview.export.CookieManager;

public interface CookieSyncCallback {

    void syncCookie(String host, CookieManager cookieManager);

    default void sync(String url, CookieManager cookieManager) {
        syncCookie(url, cookieManager);
    }
}
