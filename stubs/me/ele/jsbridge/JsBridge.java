// Stand-in for the Ele.me JsBridge library (me.ele.jsbridge): binds a web view's client and the
// native objects its pages call.
package me.ele.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class JsBridge {
    private final WebView webView;

    private JsBridge(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static JsBridge create(WebView webView, WebViewClient client) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        return new JsBridge(webView);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }
}
