// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

import android.net.Uri;

public class PermissionRequest {
    public void deny() {}
    public Uri getOrigin() { return null; }
    public String[] getResources() { return null; }
    public void grant(String[] p0) {}
}
