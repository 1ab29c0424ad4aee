// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public interface JsResult {
    Object delegate = null;
    Object result = null;
    void cancel();
    void confirm();
}
