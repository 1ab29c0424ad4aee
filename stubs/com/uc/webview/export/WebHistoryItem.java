// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

import android.graphics.Bitmap;

public class WebHistoryItem {
    public Bitmap getFavicon() { return null; }
    public String getOriginalUrl() { return null; }
    public String getTitle() { return null; }
    public String getUrl() { return null; }
}
