// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import org.chromium.android_webview.permission.AwPermissionRequest;

public class PermissionRequestAdapter {
    public PermissionRequestAdapter(AwPermissionRequest p0) {}
}
