// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import android.webkit.ValueCallback;

public interface IGeolocationPermissions {
    void allow(String p0);
    void clear(String p0);
    void clearAll();
    void getAllowed(String p0, ValueCallback p1);
    void getOrigins(ValueCallback p0);
}
