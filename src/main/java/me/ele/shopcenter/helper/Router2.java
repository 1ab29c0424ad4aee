package me.ele.shopcenter.helper;

import android.app.Activity;
import android.webkit.WebView;
import android.view.View;

import java.util.UUID;

import app.env.AppConfig;
import me.ele.shopcenter.util.PermissionUtil;

/**
 * What the BD web page asks of the app beyond its bridge: switching the signed-in account and
 * showing the price table.
 */
public final class Router2 {
    private static final Router2 INSTANCE = new Router2();

    private Router2() {
    }

    public static Router2 getInstance() {
        return INSTANCE;
    }

    /** A one-off token that names an account switch the page asked for. */
    public String generateToken() {
        return UUID.randomUUID().toString();
    }

    /** The page switches to another account: this session ends and the user signs in again. */
    public void exchangeAccount(Activity activity, String action, String token) {
        PermissionUtil.logout();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The title's price-table button shows the price table page in the same web view. */
    public void handlePriceTable(Activity activity, WebView webView, View button) {
        if (webView != null) {
            webView.loadUrl(AppConfig.getInstance().getH5Url("static/fnsj/priceTable"));
        }
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }
}
