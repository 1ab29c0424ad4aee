// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

public class CoreCookieManager {
    public boolean acceptCookie() { return false; }
    public boolean acceptThirdPartyCookies(ContainerView p0) { return false; }
    public static boolean allowFileSchemeCookies() { return false; }
    public void flush() {}
    public String getCookie(String p0) { return null; }
    public void getCookie(String p0, ValueCallback p1) {}
    public void getCookiesCount(ValueCallback p0) {}
    public static com.uc.aosp.android.webkit.CoreCookieManager getInstance() { return null; }
    public boolean hasCookies() { return false; }
    public void removeAllCookies(ValueCallback p0) {}
    public void removeCookiesForDomains(String[] p0, ValueCallback p1) {}
    public void removeSessionCookies(ValueCallback p0) {}
    public void setAcceptCookie(boolean p0) {}
    public static void setAcceptFileSchemeCookies(boolean p0) {}
    public void setAcceptThirdPartyCookies(ContainerView p0, boolean p1) {}
    public void setCookie(String p0, String p1) {}
    public void setCookie(String p0, String p1, ValueCallback p2) {}
}
