// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.CoreMessagePort;

public class CoreWebMessageCallback {
    public void onMessage(CoreMessagePort p0, CoreWebMessage p1) {}
}
