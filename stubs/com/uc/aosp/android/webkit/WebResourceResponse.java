// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

public class WebResourceResponse {
    public WebResourceResponse(Object p0, Object p1, Object p2) {}
    public Object getData() { return null; }
    public Object getEncoding() { return null; }
    public Object getMimeType() { return null; }
    public Object getReasonPhrase() { return null; }
    public Object getResponseHeaders() { return null; }
    public Object getStatusCode() { return null; }
    public void setResponseHeaders(Object p0) {}
    public void setStatusCodeAndReasonPhrase(Object p0, Object p1) {}
}
