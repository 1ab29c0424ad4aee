/*
 * Runs one JavaScript snippet in each JsWebView after a page finishes loading. Loading the class
 * registers a PageFinishedListener with WebViewEventCenter. setScript turns injection on and reset
 * turns it off, and the listener reads both static fields on every page finish.
 */
package webview.inject;

import android.text.TextUtils;

import webview.core.JsWebView;
import webview.event.BaseWebViewClient;
import webview.event.WebViewEventCenter;

public class WebViewScriptInjector {

    private static String script;
    private static boolean enabled = false;

    static {
        WebViewEventCenter.getInstance().register(new PageFinishedListener(), WebViewEventCenter.eventName);
    }

    public static void reset() {
        WebViewScriptInjector.enabled = false;
        WebViewScriptInjector.script = null;
    }

    public static void setScript(String script) {
        // A null or empty script is ignored, leaving the earlier script and flag as they were.
        if (!TextUtils.isEmpty(script)) {
            WebViewScriptInjector.enabled = true;
            WebViewScriptInjector.script = script;
        }
    }

    public static class PageFinishedListener extends BaseWebViewClient {

        @Override
        public void onPageFinished(JsWebView webView, String url) {
            // Injection happens only after a non-empty setScript call and stops at the next reset.
            if (WebViewScriptInjector.enabled && !TextUtils.isEmpty(WebViewScriptInjector.script)) {
                if (webView instanceof JsWebView) {
                    ((JsWebView) webView).evaluateJavascript(WebViewScriptInjector.script);
                }
            }
        }
    }
}
