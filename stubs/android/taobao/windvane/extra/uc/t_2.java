// Stand-in for WindVane's page load monitor under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.extra.uc;

import java.util.Map;
import java.util.WeakHashMap;

import webview.JsWebView;

/** Keeps the last url each web view was told to load. */
public class t_2 {

    private static final t_2 INSTANCE = new t_2();

    private final Map<JsWebView, String> loads = new WeakHashMap<>();

    public static t_2 h() {
        return INSTANCE;
    }

    public synchronized void k(JsWebView webView, String url) {
        loads.put(webView, url);
    }

    public synchronized String getLoadedUrl(JsWebView webView) {
        return loads.get(webView);
    }
}
