// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.sdk_glue;

import com.uc.webview.export.extension.ILocationManager;

public class LocationManagerProxy {
    public static com.uc.sdk_glue.LocationManagerProxy getInstance() { return null; }
    public void setLocationManager(ILocationManager p0) {}
}
