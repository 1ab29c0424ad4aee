package me.ele.shopcenter.ui.web;

import android.webkit.JavascriptInterface;

import me.ele.shopcenter.model.js.Router;

/**
 * The page navigation a web page asks for (window.LPDRouter): open another page of the app's
 * web host in a new screen, or close this one.
 */
public class RouterBridge {
    private final BaseWebActivity activity;

    public RouterBridge(BaseWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void open(String path, String title) {
        BaseWebActivity.start(activity, new Router(path, title));
    }

    @JavascriptInterface
    public void back() {
        activity.finish();
    }
}
