// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.graphics.Paint;
import android.webkit.ValueCallback;

public class CallbackAdapter {
    public static Paint wrap(ValueCallback p0) { return null; }
}
