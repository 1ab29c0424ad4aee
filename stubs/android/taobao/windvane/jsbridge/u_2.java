// Stand-in for WindVane's per-web-view plugin instances under their shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

import android.content.Context;

import webview.JsWebView;

public class u_2 extends WVPluginEntryManager {

    public u_2(Context context, JsWebView webView) {
        super(context, webView);
    }
}
