// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import org.chromium.content_public.browser.NavigationEntry;

public class NavigationItemWrapper {
    public NavigationItemWrapper(NavigationEntry p0) {}
    public Bitmap getFavicon() { return null; }
    public String getOriginalUrl() { return null; }
    public String getTitle() { return null; }
    public String getUrl() { return null; }
}
