// Stand-in for the UC WebView SDK's resource request (UC browser engine, not served).
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
