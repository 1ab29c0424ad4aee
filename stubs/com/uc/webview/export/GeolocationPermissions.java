// Stand-in for the UC WebView SDK's geolocation permission prompt (UC browser engine, not served).
package com.uc.webview.export;

public class GeolocationPermissions {

    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
