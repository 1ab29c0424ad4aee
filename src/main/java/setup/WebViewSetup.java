package setup;

import android.content.Context;

import com.uc.webview.export.CookieManager;

/**
 * Prepares the web views once per process: cookies are accepted from then on.
 */
public class WebViewSetup {

    private static final WebViewSetup INSTANCE = new WebViewSetup();

    private boolean ready;

    public static WebViewSetup getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (ready) {
            return;
        }
        CookieManager.getInstance().setAcceptCookie(true);
        ready = true;
    }

    public synchronized boolean isReady() {
        return ready;
    }
}
