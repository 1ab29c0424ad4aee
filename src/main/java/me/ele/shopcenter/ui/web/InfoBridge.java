package me.ele.shopcenter.ui.web;

import android.webkit.JavascriptInterface;

import me.ele.shopcenter.context.AuthInfoStore;
import me.ele.shopcenter.util.AppUtils;

/**
 * What a web page may read from the app and set on its screen (window.LPDInfo): the app version,
 * the session token, and the title of the right-hand menu entry.
 */
public class InfoBridge {
    private final BaseWebActivity activity;

    public InfoBridge(BaseWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getVersion() {
        return AppUtils.getVersionName();
    }

    @JavascriptInterface
    public String getToken() {
        return AuthInfoStore.getInstance().getAuthInfo().getSargerasToken();
    }

    @JavascriptInterface
    public void setRightEntry(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.addRightMenu(title);
            }
        });
    }
}
