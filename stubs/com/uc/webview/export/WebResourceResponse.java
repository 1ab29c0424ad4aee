// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: a resource answered to a page.
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {

    private String mimeType;
    private String encoding;
    private InputStream data;
    private Map<String, String> headers;
    private int statusCode = 200;
    private String reasonPhrase = "OK";

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public WebResourceResponse(Object mimeType, Object encoding, Object data) {
        this((String) mimeType, (String) encoding, (InputStream) data);
    }

    public String getMimeType() { return mimeType; }
    public String getEncoding() { return encoding; }
    public InputStream getData() { return data; }
    public Map<String, String> getResponseHeaders() { return headers; }
    public int getStatusCode() { return statusCode; }
    public String getReasonPhrase() { return reasonPhrase; }

    public void setResponseHeaders(Map<String, String> headers) { this.headers = headers; }

    @SuppressWarnings("unchecked")
    public void setResponseHeaders(Object headers) { this.headers = (Map<String, String>) headers; }

    public void setStatusCodeAndReasonPhrase(Object statusCode, Object reasonPhrase) {
        this.statusCode = statusCode instanceof Number ? ((Number) statusCode).intValue() : this.statusCode;
        this.reasonPhrase = reasonPhrase == null ? null : reasonPhrase.toString();
    }

    android.webkit.WebResourceResponse toPlatform() {
        android.webkit.WebResourceResponse response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
        if (headers != null) {
            response.setResponseHeaders(headers);
        }
        return response;
    }
}
