// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public class GeolocationPermissions {

    public interface Callback {
        void invoke(String p0, boolean p1, boolean p2);
    }
}
