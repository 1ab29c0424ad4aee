// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public class WebResourceError {
    public CharSequence getDescription() { return null; }
    public int getErrorCode() { return 0; }
}
