/*
 * Applies default settings to a WebView. It appends an app tag to the user agent, enables
 * JavaScript, DOM storage, app cache and wide viewports, and blocks mixed content. It also
 * disables form and password saving and places geolocation and app cache data in private app
 * directories.
 */
package app.webview;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebSettings;

import app.lifecycle2.ForegroundActivityTracker;

import me.ele.shopcenter.base.utils.CommonUtils;

public class WebViewSettings {
    private static transient ISurgeon $surgeonFlag;

    public static void applyDefaults(WVUCWebView webView, WebSettings webSettings) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{webView, webSettings});
            return;
        }
        // The suffix is "fnpt/" followed by the app version and is appended after a space, so each
        // call adds another copy to the agent string.
        String userAgentSuffix = "fnpt" + "/" + CommonUtils.getAppVersion();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + userAgentSuffix);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        // getDir with mode 0 creates the directory when it is missing and keeps it private to the
        // app. The context comes from ForegroundActivityTracker.
        webSettings.setGeolocationDatabasePath(ForegroundActivityTracker
                .getApplicationContext()
                .getDir("database", 0)
                .getPath());

        webSettings.setAppCachePath(ForegroundActivityTracker
                .getApplicationContext()
                .getDir("cache", 0)
                .getPath());
    }
}
