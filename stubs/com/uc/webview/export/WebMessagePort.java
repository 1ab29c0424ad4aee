// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

import android.os.Handler;
import com.uc.sdk_glue.webkit.WebMessagePortAdapter;

public class WebMessagePort {
    public void close() {}
    public void postMessage(WebMessage p0) {}
    public void setWebMessageCallback(com.uc.webview.export.WebMessagePort.WebMessageCallback p0) {}
    public void setWebMessageCallback(com.uc.webview.export.WebMessagePort.WebMessageCallback p0, Handler p1) {}

    public static class WebMessageCallback {
        public void onMessage(WebMessagePortAdapter p0, WebMessage p1) {}
    }
}
