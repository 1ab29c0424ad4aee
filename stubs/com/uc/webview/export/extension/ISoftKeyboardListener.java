// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

public class ISoftKeyboardListener {
    public boolean displaySoftKeyboard(String p0, int p1, ValueCallback p2) { return false; }
    public boolean hideSoftKeyboard() { return false; }
    public boolean onFinishComposingText() { return false; }
}
