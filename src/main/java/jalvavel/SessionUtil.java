package jalvavel;

import android.webkit.CookieManager;

import session.UserSession;

/**
 * The sessions around a partner platform's login page: the merchant's own account data, read again
 * once a platform store is bound, and the page's cookies, dropped when the page is done.
 */
public class SessionUtil {

    public static void refresh() {
        UserSession.getInstance().refreshUserInfo();
    }

    public static void clearSession() {
        CookieManager.getInstance().removeSessionCookies(null);
        CookieManager.getInstance().flush();
    }
}
