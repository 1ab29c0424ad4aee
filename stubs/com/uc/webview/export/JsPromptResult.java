// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public interface JsPromptResult {
    void cancel();
    void confirm();
    void confirm(String p0);
}
