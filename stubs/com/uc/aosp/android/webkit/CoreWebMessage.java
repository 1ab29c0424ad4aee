// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.CoreMessagePort;

public class CoreWebMessage {
    public CoreWebMessage(String p0, CoreMessagePort[] p1) {}
    public String getData() { return null; }
    public CoreMessagePort[] getPorts() { return null; }
}
