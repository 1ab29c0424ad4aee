// Stand-in for WindVane's page notifications (Taobao WindVane SDK, not served): events sent to open pages.
package android.taobao.windvane.standardmodal;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import webview.JsWebView;

public class WVStandardEventCenter {

    private static final Set<JsWebView> pages = Collections.newSetFromMap(new WeakHashMap<>());

    /** A web view whose pages get the notifications sent to all pages. */
    public static synchronized void register(JsWebView webView) {
        pages.add(webView);
    }

    public static synchronized void unregister(JsWebView webView) {
        pages.remove(webView);
    }

    /** Fires the event in every registered page. */
    public static void postNotificationToJS(String event, String data) {
        JsWebView[] targets;
        synchronized (WVStandardEventCenter.class) {
            targets = pages.toArray(new JsWebView[0]);
        }
        for (JsWebView page : targets) {
            postNotificationToJS(page, event, data);
        }
    }

    /** Fires the event in one page. */
    public static void postNotificationToJS(JsWebView webView, String event, String data) {
        if (webView != null) {
            webView.fireEvent(event, data);
        }
    }
}
