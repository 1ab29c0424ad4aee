// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.app.Activity;

public class JsDialog {
    public JsDialog(JsDialogResult p0, int p1, String p2, String p3, String p4) {}
    public void show(Activity p0) {}
}
