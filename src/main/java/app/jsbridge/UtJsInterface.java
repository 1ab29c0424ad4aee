package app.jsbridge;

import android.webkit.JavascriptInterface;

import com.uc.webview.export.WebView;

import app.util.HybridLog;

/**
 * Takes the tracking events a page sends to "UT4Aplus" and writes them to the hybrid log with the
 * page's url.
 */
public class UtJsInterface {

    private final WebView webView;

    public UtJsInterface(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void toUT(String params) {
        webView.post(() -> HybridLog.logInfo("UT4Aplus", webView.getUrl() + " " + params));
    }
}
