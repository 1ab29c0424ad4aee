/*
 * Works the same way as the platform wrapper, but sends each WebViewProxy call on to
 * com.uc.webview.export.WebView, so bridge code can use either engine through the same interface.
 */
package app.webview3;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

import app.bridge.BridgeLog;
import app.webview.WebViewProxy;

public class UcWebViewWrapper implements WebViewProxy {
    /**
     * Package-private and not final, unlike the platform wrapper's field.
     */
    WebView webView;
    public UcWebViewWrapper(WebView webView) {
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

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Logs the wrapped view after registering, as the platform wrapper does.
        webView.addJavascriptInterface(object, name);
        BridgeLog.log(null, "mWebview" + webView);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }
}
