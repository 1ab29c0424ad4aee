// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

import android.net.Uri;
import java.util.HashMap;

public class WebResourceRequest {
    public WebResourceRequest(String p0, HashMap p1, Uri p2, boolean p3, boolean p4) {}
    public WebResourceRequest(String p0, HashMap p1, String p2, boolean p3, boolean p4) {}
    public WebResourceRequest(String p0, HashMap p1, String p2, boolean p3, boolean p4, boolean p5) {}
}
