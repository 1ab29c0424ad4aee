// Stand-in for the UC WebView SDK's cookie store (UC browser engine, not served): the platform cookie store.
package com.uc.webview.export;

import android.webkit.ValueCallback;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() { return INSTANCE; }

    public static CookieManager getInstance(WebView webView) { return INSTANCE; }

    private android.webkit.CookieManager core() { return android.webkit.CookieManager.getInstance(); }

    public void setAcceptCookie(boolean accept) { core().setAcceptCookie(accept); }
    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        if (webView != null && webView.getCoreView() instanceof android.webkit.WebView) {
            core().setAcceptThirdPartyCookies((android.webkit.WebView) webView.getCoreView(), accept);
        }
    }
    public void setCookie(String url, String value) { core().setCookie(url, value); }
    public void setCookie(String url, String value, ValueCallback<Boolean> callback) { core().setCookie(url, value, callback); }
    public String getCookie(String url) { return core().getCookie(url); }
    public void removeAllCookie() { core().removeAllCookies(null); }
    public void removeSessionCookie() { core().removeSessionCookies(null); }
    public void flush() { core().flush(); }
}
