package cookie;

import android.app.Application;
import android.webkit.CookieManager;

/**
 * Sets up the cookie store of the web views at launch (InitCookieManager), before the gateway
 * client and the web pages read and write their cookies.
 */
public final class CookieManagerInitializer {

    private CookieManagerInitializer() {
    }

    public static void init(Application application) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
