// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import org.chromium.base.Callback;

public class FallbackFileChooserCallback {
    public FallbackFileChooserCallback(Callback p0) {}
}
