// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import android.webkit.ValueCallback;
import com.uc.webview.export.WebView;

public interface ICookieManager {
    boolean acceptCookie();
    boolean acceptThirdPartyCookies(WebView p0);
    boolean allowFileSchemeCookiesImpl();
    void flush();
    String getCookie(String p0);
    void getCookie(String p0, ValueCallback p1);
    void getCookiesCount(ValueCallback p0);
    boolean hasCookies();
    void removeAllCookies(ValueCallback p0);
    void removeCookiesForDomains(String[] p0, ValueCallback p1);
    void removeSessionCookies(ValueCallback p0);
    void setAcceptCookie(boolean p0);
    void setAcceptFileSchemeCookiesImpl(boolean p0);
    void setAcceptThirdPartyCookies(WebView p0, boolean p1);
    void setCookie(String p0, String p1);
    void setCookie(String p0, String p1, ValueCallback p2);
}
