// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.RequestInfoWrapper;

public class ResponseInterceptor {
    public WebResourceResponse intercept(RequestInfoWrapper p0) { return null; }
    public WebResourceResponse shouldInterceptRequest(RequestInfoWrapper p0) { return null; }
}
