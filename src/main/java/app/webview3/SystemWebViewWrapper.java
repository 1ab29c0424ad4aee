/*
 * Adapts the platform WebView to WebViewProxy by sending each call on to the wrapped view. Bridge
 * code can then use it without knowing which web engine is behind it.
 */
package app.webview3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.bridge.BridgeLog;
import app.webview.WebViewProxy;

public class SystemWebViewWrapper implements WebViewProxy {

    private final WebView webView;

    public SystemWebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    @Override
    public Context getContext() {
        return webView.getContext();
    }

    @Override
    public boolean post(Runnable action) {
        return webView.post(action);
    }

    /**
     * Registers the object and then logs the wrapped view through BridgeLog. The suppression
     * covers the lint check on this call.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
        BridgeLog.log(null, "mWebview" + webView);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }
}
