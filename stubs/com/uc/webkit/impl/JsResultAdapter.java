// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.JsDialogResult;
import org.chromium.android_webview.JsResultHandler;

public class JsResultAdapter {
    public JsResultAdapter(JsResultHandler p0) {}
    public JsResultAdapter(JsResultHandler p0, int p1) {}
    public JsDialogResult build() { return null; }
}
