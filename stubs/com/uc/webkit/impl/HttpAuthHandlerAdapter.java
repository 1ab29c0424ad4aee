// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.CoreHttpAuthHandler;
import org.chromium.android_webview.AwHttpAuthHandler;

public class HttpAuthHandlerAdapter extends CoreHttpAuthHandler {
    public HttpAuthHandlerAdapter(AwHttpAuthHandler p0) {}
}
