/*
 * Hardens a WebView before use. It removes three named JavaScript interfaces, sets content
 * debugging from the static debugMode flag, and turns off password saving and access from file
 * URLs to other origins. A null view is ignored.
 */
package app.webview;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

public class WebViewSecurity {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Read on each applySecurity call, so it must be set before a view is configured in order to
     * take effect.
     */
    public static boolean debugMode = false;

    public static void applySecurity(WebView webView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{webView});
            return;
        }
        if (webView == null) {
            return;
        }

        // Drop JavaScript bridges that the system WebView may expose
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Any throwable from the static debugging switch is logged and swallowed, so the settings
        // below are still applied.
        try {
            if (debugMode) {
                WebView.setWebContentsDebuggingEnabled(true);
            } else {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        } catch (Throwable t) {
            Log.e("SecurityUtil", "protect", t);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }
}
