// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.os.Handler;
import com.uc.aosp.android.webkit.CoreWebMessageCallback;
import com.uc.sdk_glue.webkit.WebMessageAdapter;

public class CoreMessagePort {
    public CoreMessagePort() {}
    public void close() {}
    public void postMessage(WebMessageAdapter p0) {}
    public void setWebMessageCallback(CoreWebMessageCallback p0, Handler p1) {}
}
