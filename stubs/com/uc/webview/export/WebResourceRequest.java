// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here: a resource request of a page.
package com.uc.webview.export;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class WebResourceRequest {

    private final String method;
    private final Map<String, String> headers;
    private final Uri url;
    private final boolean mainFrame;
    private final boolean redirect;
    private final boolean hasGesture;

    public WebResourceRequest(String method, HashMap headers, Uri url, boolean mainFrame, boolean redirect) {
        this(method, headers, url, mainFrame, redirect, false);
    }

    public WebResourceRequest(String method, HashMap headers, String url, boolean mainFrame, boolean redirect) {
        this(method, headers, url == null ? null : Uri.parse(url), mainFrame, redirect, false);
    }

    public WebResourceRequest(String method, HashMap headers, String url, boolean mainFrame, boolean redirect,
            boolean hasGesture) {
        this(method, headers, url == null ? null : Uri.parse(url), mainFrame, redirect, hasGesture);
    }

    @SuppressWarnings("unchecked")
    private WebResourceRequest(String method, HashMap headers, Uri url, boolean mainFrame, boolean redirect,
            boolean hasGesture) {
        this.method = method;
        this.headers = headers == null ? new HashMap<>() : headers;
        this.url = url;
        this.mainFrame = mainFrame;
        this.redirect = redirect;
        this.hasGesture = hasGesture;
    }

    public Uri getUrl() { return url; }
    public boolean isForMainFrame() { return mainFrame; }
    public boolean isRedirect() { return redirect; }
    public boolean hasGesture() { return hasGesture; }
    public String getMethod() { return method; }
    public Map<String, String> getRequestHeaders() { return headers; }
}
