// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview.permission;

public class GeolocationPermissionsCallback {
    public void invoke(String p0, boolean p1, boolean p2) {}
}
