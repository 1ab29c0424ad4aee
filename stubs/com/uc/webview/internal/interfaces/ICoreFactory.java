// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import java.util.Map;

public interface ICoreFactory {
    IWebView createWebView(Context p0);
    IWebView createWebView(Context p0, AttributeSet p1, Map p2);
    ICookieManager getCookieManager();
    int getCoreType();
    IGeolocationPermissions getGeolocationPermissions();
    IMimeTypeMap getMimeTypeMap();
    ISdk2Core getSdk2CoreHost();
    IServiceWorkerController getServiceWorkerController();
    IWebStorage getWebStorage();
    IWebViewDatabase getWebViewDatabase(Context p0);
    Object invoke(int p0, Object[] p1);
}
