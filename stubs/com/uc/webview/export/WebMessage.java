// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public class WebMessage {
    public WebMessage(String p0, WebMessagePort[] p1) {}
    public String getData() { return null; }
    public WebMessagePort[] getPorts() { return null; }
}
