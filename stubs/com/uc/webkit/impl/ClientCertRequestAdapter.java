// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import org.chromium.android_webview.ClientCertRequest;

public class ClientCertRequestAdapter {
    public ClientCertRequestAdapter(ClientCertRequest p0) {}
    public void cancel() {}
}
