// Stand-in for the UC WebView SDK's resource response (UC browser engine, not served).
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {

    private String mimeType;
    private String encoding;
    private InputStream data;
    private Map<String, String> headers;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() { return mimeType; }
    public String getEncoding() { return encoding; }
    public InputStream getData() { return data; }
    public Map<String, String> getResponseHeaders() { return headers; }
    public void setResponseHeaders(Map<String, String> headers) { this.headers = headers; }

    android.webkit.WebResourceResponse toPlatform() {
        android.webkit.WebResourceResponse response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
        if (headers != null) {
            response.setResponseHeaders(headers);
        }
        return response;
    }
}
