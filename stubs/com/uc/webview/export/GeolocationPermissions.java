// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: the geolocation permission prompt.
package com.uc.webview.export;

public class GeolocationPermissions {

    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
